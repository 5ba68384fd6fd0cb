/*
 * Drives the fake-call form on the home screen under Robolectric and checks the outcome: one
 * pending JobScheduler job whose run yields the call-screen Intent, a saved call record, or a
 * refusal toast. Each test builds MainActivity through startHome, fills the form and taps start
 * through fillAndStart, then reads the pending jobs. The job id is also the key passed to
 * CallRecordLoader and the "id" extra of the screen Intent. The screen comes from the UI index
 * held by UiVersionManager, which must be set before the form is submitted; an edited record keeps
 * its own index unless the picker returns another.
 */
package com.garritec.fakecall;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garritec.fakecall.helper.CallRecordLoader;
import com.garritec.fakecall.helper.UiVersionManager;
import com.garritec.fakecall.obj.CallData;
import com.garritec.fakecall.pages.Android44xActivity;
import com.garritec.fakecall.pages.SamsungS5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FakeCallJobTest extends AppTest {
    /**
     * Builds MainActivity through its whole setup lifecycle and calls the shared idle() helper
     * before returning it, so the fragment views read by later steps can be looked up.
     */
    private MainActivity startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Types the values exactly as given, blanks and spaces included, then taps start; it does not
     * idle afterwards, so callers read the scheduler straight away.
     */
    private void fillAndStart(MainActivity activity, String name, String number) {
        View form = activity.fakeCallFragment.getView();
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.number)).setText(number);
        form.findViewById(R.id.start).performClick();
    }

    /**
     * Returns every pending job of the app's scheduler, so the size checks hold only if no job
     * from elsewhere is left pending.
     */
    private List<JobInfo> pendingJobs() {
        return ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    }

    @Test
    public void scheduledCallRingsOnTheChosenScreen() throws Exception {
        MainActivity activity = startHome();
        // The index is set before submitting so the scheduled call picks it up; the assertions
        // below expect index 2 to open Android44xActivity.
        UiVersionManager.getInstance(activity).setUiIndex(2);
        fillAndStart(activity, "Alice", "5551234");

        List<JobInfo> jobs = pendingJobs();
        assertEquals(1, jobs.size());
        // Running the job by its id returns the Intent for the call screen, which must carry the
        // same id under "id" and the index under "ui_index", both read with 0 as the fallback.
        Intent screen = runJob(jobs.get(0).getId());
        assertEquals(Android44xActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(jobs.get(0).getId(), screen.getLongExtra("id", 0));
        assertEquals(2, screen.getIntExtra("ui_index", 0));
    }

    @Test
    public void anotherUiIndexOpensAnotherScreen() throws Exception {
        MainActivity activity = startHome();
        // Only the index differs from the test above; the empty name also shows that a number
        // alone is enough to schedule a call.
        UiVersionManager.getInstance(activity).setUiIndex(7);
        fillAndStart(activity, "", "5551234");

        Intent screen = runJob(pendingJobs().get(0).getId());
        assertEquals(SamsungS5Activity.class.getName(), screen.getComponent().getClassName());
    }

    @Test
    public void aCallWithoutNameOrNumberIsRefused() {
        MainActivity activity = startHome();
        // A space-only name and an empty number both count as missing, so nothing is scheduled and
        // the enter_name_or_number toast is the latest one shown.
        fillAndStart(activity, " ", "");

        assertTrue(pendingJobs().isEmpty());
        assertEquals(activity.getString(R.string.enter_name_or_number), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedContactAndVoiceFillTheForm() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The contact lookup reads these columns and this single row once TableProvider is
        // registered under ContactsContract.AUTHORITY; READ_CONTACTS is granted first so the
        // lookup is allowed.
        TableProvider.columns = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.PHOTO_URI, Phone.CONTACT_ID};
        TableProvider.rows = new Object[][]{{"Dora", "5550000", Phone.TYPE_WORK, null, 42}};
        Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY);
        MainActivity activity = startHome();
        View form = activity.fakeCallFragment.getView();

        form.findViewById(R.id.contact).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's result is handed back by hand with a data-row URI, and the form then takes
        // its name and number from the provider's row.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        assertEquals("Dora", ((EditText) form.findViewById(R.id.name)).getText().toString());
        assertEquals("5550000", ((EditText) form.findViewById(R.id.number)).getText().toString());

        form.findViewById(R.id.voice).performClick();
        Intent voice = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The recorder's result carries the file under the "path" extra; the voice button then
        // shows only the file name, while the full path goes into the saved record.
        shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, new Intent().putExtra("path", "/sdcard/hello.amr"));
        assertEquals("hello.amr", ((TextView) form.findViewById(R.id.voice)).getText().toString());

        form.findViewById(R.id.start).performClick();
        // The pending job's id loads the stored CallData, which must keep the contact's work
        // number type and the full voice path.
        CallData saved = CallRecordLoader.getInstance().load(app(), pendingJobs().get(0).getId());
        assertEquals(Phone.TYPE_WORK, saved.getNumberTypeValue());
        assertEquals("/sdcard/hello.amr", saved.getVoice());
    }

    /**
     * Opens EditActivity for a stored record by id; type 0 is the value the schedule list passes
     * for a fake call, as ScheduleTest checks.
     */
    private EditActivity edit(long id) {
        Intent intent = new Intent(app(), EditActivity.class).putExtra("id", id).putExtra("type", 0);
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void anEditedCallKeepsItsScreenUnlessAnotherIsPicked() {
        CallData call = new CallData();
        call.setName("Eve");
        call.setUiIndex(7);
        // The record holds index 7 while the global index is then set to 2, so the test can tell
        // which of the two the editor uses.
        long id = CallRecordLoader.getInstance().save(app(), call);
        UiVersionManager.getInstance(app()).setUiIndex(2);

        EditActivity editor = edit(id);
        View form = editor.findViewById(R.id.relative_layout);
        // The label shown is the one for the record's index 7, not for the global 2.
        assertEquals("Samsung Galaxy S5", ((TextView) form.findViewById(R.id.ui)).getText().toString());
        // Saving without touching the screen choice keeps 7 in the record.
        form.findViewById(R.id.start).performClick();
        assertEquals(7, CallRecordLoader.getInstance().load(app(), id).getUiIndex());

        editor = edit(id);
        form = editor.findViewById(R.id.relative_layout);
        form.findViewById(R.id.ui).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picker is built from the editor's own request Intent, its first page is found by the
        // ViewPager fragment tag, and a tap on item 0 sets its result, which is then passed back
        // to the editor by hand.
        UiActivity picker = Robolectric.buildActivity(UiActivity.class, pick).setup().get();
        ListView android = (ListView) picker.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        android.performItemClick(null, 0, android.getAdapter().getItemId(0));
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Android 6.0", ((TextView) form.findViewById(R.id.ui)).getText().toString());
        form.findViewById(R.id.start).performClick();
        // Item 0 of the first page is labelled Android 6.0 and stands for index 13, which the
        // record now stores.
        assertEquals(13, CallRecordLoader.getInstance().load(app(), id).getUiIndex());
    }
}
