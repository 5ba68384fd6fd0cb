/*
 * Checks fake SMS scheduling and delivery: the SMS form on the home screen creates one pending
 * job, and running it writes a row to the SMS content provider and, for a received message, posts
 * a notification under the job id. scheduleFromForm fills the form and returns the pending jobs,
 * awaitSmsRow waits for the background insert, and notifications reads posted notifications
 * through Robolectric's shadow. The last test calls MessageHelper.showMessage directly on
 * protocol-1 MessageData and checks both the notification and the absence of any SMS insert.
 */
package com.garritec.fakecall;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;

import com.garritec.fakecall.helper.CallRecordLoader;
import com.garritec.fakecall.helper.MessageHelper;
import com.garritec.fakecall.obj.MessageData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FakeSmsJobTest extends AppTest {
    /**
     * The received flag picks which direction button is tapped before start; the number is fixed,
     * so only the name and body vary between tests.
     */
    private List<JobInfo> scheduleFromForm(String name, String body, boolean received) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View form = activity.fakeSmsFragment.getView();
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.number)).setText("5551234");
        ((EditText) form.findViewById(R.id.body)).setText(body);
        form.findViewById(received ? R.id.received : R.id.sent).performClick();
        form.findViewById(R.id.start).performClick();
        return ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void awaitSmsRow(ShadowContentResolver resolver) throws InterruptedException {
        // the row is inserted off the main thread
        for (int i = 0; i < 250 && resolver.getInsertStatements().isEmpty(); i++) {
            // Polls every 20 ms for at most 250 rounds, about five seconds, and returns without
            // failing; the assertions that follow then fail if no insert arrived.
            Thread.sleep(20);
        }
    }

    @Test
    public void receivedSmsArrivesInTheSmsStoreWithANotification() throws Exception {
        List<JobInfo> jobs = scheduleFromForm("Bob", "See you at 6", true);
        assertEquals(1, jobs.size());
        // This id also keys the notification and the stored message, as the lookups below show.
        int id = jobs.get(0).getId();
        runJob(id);

        ShadowContentResolver resolver = shadowOf(app().getContentResolver());
        awaitSmsRow(resolver);
        assertEquals("content://sms", resolver.getInsertStatements().get(0).getUri().toString());
        assertEquals("See you at 6", resolver.getInsertStatements().get(0).getContentValues().getAsString(Telephony.Sms.BODY));
        Notification notification = notifications().getNotification(id);
        assertEquals("Bob", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("See you at 6", notification.extras.getString(Notification.EXTRA_TEXT));
        // shown, so no longer pending
        assertEquals(1, CallRecordLoader.getInstance().loadMessage(app(), id).getState());
    }

    @Test
    public void sentSmsGivesNoNotification() throws Exception {
        int id = scheduleFromForm("Bob", "On my way", false).get(0).getId();
        runJob(id);

        ShadowContentResolver resolver = shadowOf(app().getContentResolver());
        awaitSmsRow(resolver);
        // Type 2 is Telephony.Sms.MESSAGE_TYPE_SENT, written because the sent button was tapped,
        // and no notification is posted for a sent message.
        assertEquals(2, (int) resolver.getInsertStatements().get(0).getContentValues().getAsInteger(Telephony.Sms.TYPE));
        assertNull(notifications().getNotification(id));
    }

    @Test
    public void anEmptyTextIsRefused() {
        // A whitespace-only body schedules nothing and leaves the enter_message toast as the
        // latest one.
        assertTrue(scheduleFromForm("Bob", "  ", true).isEmpty());
        assertEquals(app().getString(R.string.enter_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mmsPassesTheFilterAndIsNotPutInTheSmsStore() throws Exception {
        MessageData blocked = new MessageData();
        blocked.setProtocol(1);
        blocked.setBody("no sender");
        blocked.save(app());
        // With no address set, showMessage posts no notification for this message.
        MessageHelper.showMessage(app(), blocked);
        assertNull(notifications().getNotification((int) blocked.getId()));

        MessageData allowed = new MessageData();
        allowed.setProtocol(1);
        allowed.setAddress("5551234");
        allowed.setBody("a picture");
        allowed.save(app());
        // With an address and no name, the notification appears and is titled with the number.
        MessageHelper.showMessage(app(), allowed);
        assertEquals("5551234", notifications().getNotification((int) allowed.getId()).extras.getString(Notification.EXTRA_TITLE));
        // The short wait lets any background insert land, so the empty insert list means the
        // message was not written to the SMS store.
        Thread.sleep(100);
        assertTrue(shadowOf(app().getContentResolver()).getInsertStatements().isEmpty());
    }
}
