/*
 * Drives each call screen through a full call in Robolectric. Each test saves a call, builds the
 * intent for a screen index, checks that it names the expected activity, and starts and sets up
 * that activity. The tests then answer by tap, touch or drag, check the running timer and the
 * in-call notification, toggle the speaker and end the call. Ending the call must finish the
 * activity and mark the record as logged. Other tests reject a call or let it time out, and then
 * check the missed-call notification and the optional call-log row.
 */
package com.garritec.fakecall;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritec.fakecall.helper.CallRecordLoader;
import com.garritec.fakecall.helper.UiVersionManager;
import com.garritec.fakecall.obj.AdStateStore;
import com.garritec.fakecall.obj.CallData;
import com.garritec.fakecall.pages.Android23xActivity;
import com.garritec.fakecall.pages.Android40xActivity;
import com.garritec.fakecall.pages.Android44xActivity;
import com.garritec.fakecall.pages.Android50xIncomingActivity;
import com.garritec.fakecall.pages.Android50xReceiveActivity;
import com.garritec.fakecall.pages.Android60xActivity;
import com.garritec.fakecall.pages.ParentPageActivity;
import com.garritec.fakecall.pages.SamsungS2Activity;
import com.garritec.fakecall.pages.SamsungS3S4Activity;
import com.garritec.fakecall.pages.SamsungS6Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallScreenTest extends AppTest {
    /**
     * Each open sets this, and the assert helpers read it, so they refer to the most recently
     * opened call.
     */
    private long callId;

    private <T extends Activity> T open(Class<T> type, int ui, String name) {
        CallData call = new CallData();
        call.setName(name);
        call.setNumber("5551234");
        // Every call uses the number 5551234, so with an empty name the name line must show that
        // number, as the check below expects.
        callId = CallRecordLoader.getInstance().save(app(), call);
        Intent intent = UiVersionManager.getInstance(app()).createActivityIntent(app(), callId, ui, false);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(name.equals("") ? "5551234" : name, text(activity, R.id.name));
        // Each screen must have posted notification 10001 by the end of setup.
        assertNotNull(notification(10001));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static void touch(View view, int action, float x) {
        // Builds an event with a down time and event time of 0, y at 5 and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
    }

    /**
     * Drags a sliding control from one end to the other: the left handle answers, the right one
     * declines.
     */
    private static void drag(Activity activity, int id, boolean answer) {
        View view = activity.findViewById(id);
        // Both ends sit 5 px inside the view, so a full drag moves the width minus 10, which is
        // more than half the width whenever the width is over 20.
        float left = 5, right = view.getWidth() - 5;
        touch(view, MotionEvent.ACTION_DOWN, answer ? left : right);
        touch(view, MotionEvent.ACTION_UP, answer ? right : left);
    }

    private void assertAnswered(ParentPageActivity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_view).getVisibility());
        assertNotNull(notification(10002));
    }

    private void assertLogged(Activity activity) {
        assertTrue(activity.isFinishing());
        // A logged call has state 1 in its stored record.
        assertEquals(1, CallRecordLoader.getInstance().loadCall(app(), callId).getState());
    }

    private void assertMissed(Activity activity) {
        assertLogged(activity);
        // A missed call also means the vibration has stopped and a notification exists whose id is
        // the call id cast to int, titled with the missed-call string.
        assertFalse(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(app().getString(R.string.missed_call), notification((int) callId).extras.getString(Notification.EXTRA_TITLE));
    }

    private void assertSpeakerToggles(Activity activity, int id) {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // The speaker must start off: the first click turns it on and the second turns it off.
        activity.findViewById(id).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        activity.findViewById(id).performClick();
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void samsungS6AnswersAndEnds() {
        SamsungS6Activity activity = open(SamsungS6Activity.class, 1, "Alice");
        assertEquals("5551234", text(activity, R.id.number));
        activity.findViewById(R.id.answer).performClick();
        assertAnswered(activity);
        assertSpeakerToggles(activity, R.id.speaker_layout);
        activity.findViewById(R.id.end_call_layout).performClick();
        assertLogged(activity);
    }

    @Test
    public void android44xAnswersBySlidingAndEnds() {
        Android44xActivity activity = open(Android44xActivity.class, 2, "Alice");
        // Index 2 opens the 4.4 screen, which puts the number before the type label.
        assertEquals("5551234 MOBILE", text(activity, R.id.number));
        drag(activity, R.id.receive_anim, true);
        assertAnswered(activity);
        assertSpeakerToggles(activity, R.id.speaker_layout);
        activity.findViewById(R.id.end_call_layout).performClick();
        assertLogged(activity);
    }

    @Test
    public void android41xRejectsBySliding() {
        // Index 3 maps to the same activity as index 2; with an empty name, dragging the right
        // handle to the left rejects the call.
        Android44xActivity activity = open(Android44xActivity.class, 3, "");
        drag(activity, R.id.receive_anim, false);
        assertMissed(activity);
    }

    @Test
    public void android40xAnswersAndEnds() {
        Android40xActivity activity = open(Android40xActivity.class, 8, "Alice");
        drag(activity, R.id.receive_anim, true);
        assertAnswered(activity);
        activity.findViewById(R.id.end_call_layout).performClick();
        assertLogged(activity);
    }

    @Test
    public void android60xAnswersTogglesSpeakerAndEnds() {
        Android60xActivity activity = open(Android60xActivity.class, 13, "");
        // With no name, the 6.0 screen hides the number line, and the end-call control stays
        // hidden until the call is answered.
        assertEquals(View.GONE, activity.findViewById(R.id.number).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.end_call_layout).getVisibility());
        drag(activity, R.id.receive_anim, true);
        assertAnswered(activity);
        assertSpeakerToggles(activity, R.id.speaker_layout);
        activity.findViewById(R.id.end_call_layout).performClick();
        assertLogged(activity);
    }

    @Test
    public void android50xAnswerOpensTheReceiveScreenWhichEndsBoth() {
        Android50xIncomingActivity incoming = open(Android50xIncomingActivity.class, 4, "Alice");
        incoming.findViewById(R.id.answer_layout).performClick();
        Intent next = shadowOf(incoming).getNextStartedActivity();
        assertEquals(Android50xReceiveActivity.class.getName(), next.getComponent().getClassName());
        Android50xReceiveActivity receive = Robolectric.buildActivity(Android50xReceiveActivity.class, next).setup().get();
        assertAnswered(receive);
        // Sixty seconds pass without the incoming screen finishing or a missed-call notification
        // appearing, so the answered call is not treated as missed. Only ending the call on the
        // receive screen finishes the incoming one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(incoming.isFinishing());
        assertNull(notification((int) callId));
        assertNotNull(notification(10002));
        receive.findViewById(R.id.end_call_layout).performClick();
        assertLogged(receive);
        assertTrue(incoming.isFinishing());
    }

    @Test
    public void samsungS3S4AnswersByTouchAndEnds() {
        SamsungS3S4Activity activity = open(SamsungS3S4Activity.class, 6, "Alice");
        View answer = activity.findViewById(R.id.answer);
        // This screen answers on a touch down and up at the same spot, not on a click.
        touch(answer, MotionEvent.ACTION_DOWN, 5);
        touch(answer, MotionEvent.ACTION_UP, 5);
        assertAnswered(activity);
        ViewGroup speaker = (ViewGroup) activity.findViewById(R.id.speaker_layout);
        // Child 1 of the speaker layout is its label.
        assertEquals(app().getString(R.string.speaker), ((TextView) speaker.getChildAt(1)).getText().toString());
        assertSpeakerToggles(activity, R.id.speaker_layout);
        activity.findViewById(R.id.endcall).performClick();
        assertLogged(activity);
    }

    @Test
    public void samsungS2AnswersBySlidingAndEnds() {
        SamsungS2Activity activity = open(SamsungS2Activity.class, 10, "Alice");
        drag(activity, R.id.silding_view, true);
        assertAnswered(activity);
        activity.findViewById(R.id.end_call_layout).performClick();
        assertLogged(activity);
    }

    @Test
    public void android23xAnswersBySlidingAndEnds() {
        Android23xActivity activity = open(Android23xActivity.class, 9, "Alice");
        // The 2.3 screen shows the type label before the number, and its speaker control has the
        // id speaker.
        assertEquals("MOBILE 5551234", text(activity, R.id.number));
        drag(activity, R.id.silding_view, true);
        assertAnswered(activity);
        assertSpeakerToggles(activity, R.id.speaker);
        activity.findViewById(R.id.end_call_layout).performClick();
        assertLogged(activity);
    }

    @Test
    public void unansweredCallTimesOutAsMissedAndIsLoggedOnlyWithTheSetting() throws Exception {
        ShadowContentResolver resolver = shadowOf(app().getContentResolver());
        Android44xActivity off = open(Android44xActivity.class, 2, "Alice");
        // 45 seconds with no answer let the timeout reject the call as missed; with the setting
        // off, no call-log row is written.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertMissed(off);

        // This is set on the shared store, which the reset in AppTest discards after the test.
        AdStateStore.getInstance(app()).setInsertCallLog(true);
        // This open replaces callId, so the checks below look at Bob's call.
        Android44xActivity on = open(Android44xActivity.class, 2, "Bob");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertMissed(on);
        // the row is inserted off the main thread
        for (int i = 0; i < 250 && resolver.getInsertStatements().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // There is exactly one insert, because the first call, made with the setting off, added
        // none.
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals(CallLog.Calls.CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals("Bob", resolver.getInsertStatements().get(0).getContentValues().getAsString(CallLog.Calls.CACHED_NAME));
    }
}
