/*
 * Covers MainActivity's start-up behaviour: restoring a saved tab only once, exiting on a second
 * back press, storing a call-screen choice as JSON in the "mobile_check" preference on the first
 * start, and the order of permission requests across launches. Each test builds a fresh
 * MainActivity and reads the result from the activity, AdStateStore, ContactPhotoLoader's
 * preferences or the shadow's record of permission requests.
 */
package com.garritec.fakecall;

import android.Manifest;
import android.os.Looper;
import android.view.KeyEvent;

import com.garritec.fakecall.helper.ContactPhotoLoader;
import com.garritec.fakecall.obj.AdStateStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeBehaviourTest extends AppTest {
    /**
     * One back key-down event, passed straight to onKeyDown by the exit test.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void theSavedTabIsRestoredOnce() {
        // The restore flag and tab are stored before the first launch; the second launch opens on
        // tab 0, so the saved tab is used only once.
        AdStateStore.getInstance(app()).setRestoreTab(true);
        AdStateStore.getInstance(app()).setCurrentTab(2);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, first.get().viewPager.getCurrentItem());
        first.pause().stop().destroy();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, second.viewPager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only arms the exit; the second one, with no looper time passing in
        // between, finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aFirstStartStoresACallScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // "{}" is the fallback, so a missing preference makes getInt throw and fail the test
        // rather than fail while parsing.
        JSONObject stored = new JSONObject(ContactPhotoLoader.getPrefs(app()).getString("mobile_check", "{}"));
        // the SDK 35 default for a phone that is not a Samsung: Android 6.0
        assertEquals(13, stored.getInt("ui_index"));
        // version_code must be written alongside the index, with a nonzero value.
        assertNotEquals(0, stored.getInt("version_code"));
    }

    @Test
    public void theStoragePermissionIsAskedAtStart() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first entry of the latest request is WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void thePermissionPromptComesOnTheFirstThirdAndFifthLaunch() {
        // Storage is granted up front, so the last request recorded at a launch can be the
        // call-log one rather than the storage one.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StringBuilder prompted = new StringBuilder();
        for (int launch = 1; launch <= 6; launch++) {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs one second of main-looper time before the request log is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
            // Each launch appends P for a WRITE_CALL_LOG request, - for none and ? for anything
            // else, so "P-P-P-" means launches 1, 3 and 5 prompt.
            prompted.append(request == null ? "-" : request.requestedPermissions[0].equals(Manifest.permission.WRITE_CALL_LOG) ? "P" : "?");
        }
        assertEquals("P-P-P-", prompted.toString());
    }

    @Test
    public void aSamsungIsNarrowedToItsModelOnTheFirstStart() throws Exception {
        // Manufacturer and model are set before the first start so the stored choice is narrowed
        // to that model.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G900H");
        Robolectric.buildActivity(MainActivity.class).setup();
        JSONObject stored = new JSONObject(ContactPhotoLoader.getPrefs(app()).getString("mobile_check", "{}"));
        // Galaxy S5
        assertEquals(7, stored.getInt("ui_index"));
        assertTrue(stored.getBoolean("samsung_s5"));
    }
}
