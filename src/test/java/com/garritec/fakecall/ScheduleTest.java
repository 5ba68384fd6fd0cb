/*
 * Tests the Schedule tab, the third page of the home ViewPager, against a call and a message
 * staged through the other two tabs. rows renders each adapter row into a "text1 | text2" string
 * and pendingJobIds collects the scheduler's job ids, so the list and the scheduler are checked
 * side by side. The first test lists, edits and deletes entries; the second checks that a call
 * staged after the activity is recreated still shows up.
 */
package com.garritec.fakecall;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends AppTest {
    private static void fill(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Renders each row through getView with no recycled view and joins its two text lines with " |
     * "; the tests check only the start and the end of each string.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " | " + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    private List<Integer> pendingJobIds() {
        List<Integer> ids = new ArrayList<>();
        for (JobInfo job : ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            ids.add(job.getId());
        }
        return ids;
    }

    @Test
    public void listsEditsAndDeletesWhatIsPending() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View call = home.fakeCallFragment.getView();
        fill(call, R.id.name, "Alice");
        fill(call, R.id.number, "5551234");
        call.findViewById(R.id.start).performClick();
        View smsForm = home.fakeSmsFragment.getView();
        fill(smsForm, R.id.number, "5559876");
        fill(smsForm, R.id.body, "Hello");
        smsForm.findViewById(R.id.start).performClick();

        // Page 2 is the schedule list.
        home.viewPager.setCurrentItem(2);
        // the page refreshes half a second after it is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = (ListView) home.scheduleFragment.getView().findViewById(R.id.list_view);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        // Each row starts with the name, or the number when no name was typed, and ends with its
        // kind.
        assertTrue(rows.get(0), rows.get(0).startsWith("5559876 | ") && rows.get(0).endsWith("Fake SMS"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Alice | ") && rows.get(1).endsWith("Fake Call"));

        // the latest first: the message was scheduled after the call
        long callId = list.getAdapter().getItemId(1);
        // The call row's item id is its job id; tapping it starts EditActivity with type 0 for a
        // call.
        list.performItemClick(null, 1, callId);
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(0, edit.getIntExtra("type", -1));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        View form = editor.getSupportFragmentManager().findFragmentById(R.id.relative_layout).getView();
        assertEquals("Alice", ((EditText) form.findViewById(R.id.name)).getText().toString());
        fill(form, R.id.name, "Carol");
        form.findViewById(R.id.start).performClick();
        // Saving finishes the editor and leaves a pending job under the same id.
        assertTrue(editor.isFinishing());
        assertTrue(pendingJobIds().contains((int) callId));

        // The list is refreshed by hand rather than by reshowing the page, and the message row is
        // then found by its kind instead of by position.
        home.scheduleFragment.refresh();
        rows = rows(list);
        int sms = rows.get(0).endsWith("Fake SMS") ? 0 : 1;
        assertTrue(rows.get(1 - sms).startsWith("Carol | "));

        long messageId = list.getAdapter().getItemId(sms);
        // A long press asks for confirmation, and the positive button deletes the message: one row
        // and one job remain, and the message's job id is gone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, sms, messageId);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, rows(list).size());
        assertEquals(1, pendingJobIds().size());
        assertTrue(!pendingJobIds().contains((int) messageId));
    }

    private static View page(MainActivity home, int position) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // reaches the fragments attached to the current activity, including after recreation.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    @Test
    public void aCallStagedAfterARotationShowsInTheSchedule() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Recreating simulates a rotation, and the call is staged afterwards on the new fragments.
        controller.recreate();
        MainActivity home = controller.get();
        idle();
        fill(page(home, 0), R.id.name, "Alice");
        page(home, 0).findViewById(R.id.start).performClick();

        home.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> rows = rows((ListView) page(home, 2).findViewById(R.id.list_view));
        // Only the name was typed, and the call is still the single row.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Alice | "));
    }
}
