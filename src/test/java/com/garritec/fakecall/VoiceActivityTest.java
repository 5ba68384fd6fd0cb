/*
 * Tests the voice clip picker against a media store of four rows served by TableProvider, which
 * mediaStore sets up before each test. Because VoiceActivity reads its clips off the main thread,
 * open() waits for the adapter to appear. The tests cover listing, search, select and deselect,
 * delete, and recording: startRecording fills in the name dialog, and record also lets the timer
 * run and confirms the recording dialog.
 */
package com.garritec.fakecall;

import android.Manifest;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.garritec.fakecall.helper.ContactPhotoLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoiceActivityTest extends AppTest {
    @Before
    public void mediaStore() {
        // The path lies in the app's record folder, so this row is the recorded clip that the
        // tests expect first.
        String recorded = ContactPhotoLoader.getRecordDir(app()) + "/memo.amr";
        TableProvider.columns = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATE_MODIFIED};
        // Of these four rows, the tests expect the list to show two: the memo first, then ring.
        TableProvider.rows = new Object[][]{
                {1, "/sdcard/Music/ring.mp3", "ring", 30000L, 480000L, "ring.mp3", 100L},
                {2, "/sdcard/Music/short.mp3", "short", 500L, 8000L, "short.mp3", 200L},
                {3, recorded, "memo", 5000L, 9000L, "memo.amr", 50L},
                {4, "/sdcard/notes.txt", "notes", 9000L, 100L, "notes.txt", 300L}};
        // Registered under MediaStore.AUTHORITY, so media store queries reach TableProvider.
        Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Kept so that a test can drive the lifecycle after open().
     */
    private ActivityController<VoiceActivity> controller;

    private VoiceActivity open() throws InterruptedException {
        controller = Robolectric.buildActivity(VoiceActivity.class).setup();
        VoiceActivity activity = controller.get();
        // the clips are read off the main thread
        for (int i = 0; i < 250 && activity.adapter == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return activity;
    }

    @Test
    public void listsFiltersSelectsAndReturnsAClip() throws Exception {
        VoiceActivity activity = open();
        assertEquals(2, activity.listView.getAdapter().getCount());
        // the recorded clip comes first
        assertEquals(0, activity.filteredVoices.get(0).getType());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("RING", false);
        // The query is set without submitting, and the upper-case "RING" still leaves the single
        // ring clip.
        assertEquals(1, activity.listView.getAdapter().getCount());

        activity.listView.performItemClick(null, 0, 0);
        // Back finishes the activity and returns the selected path in the result extra "path".
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals("/sdcard/Music/ring.mp3", shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void aSecondTapDeselectsAndDeleteRemovesTheClip() throws Exception {
        VoiceActivity activity = open();
        // Unfiltered, position 1 is the ring clip, since the memo comes first.
        activity.listView.performItemClick(null, 1, 0);
        assertEquals("/sdcard/Music/ring.mp3", activity.selectedPath);
        activity.listView.performItemClick(null, 1, 0);
        assertEquals("", activity.selectedPath);

        // Selected again, so the delete that follows must also clear the selection.
        activity.listView.performItemClick(null, 1, 0);
        VoiceItemLongClickListener longClick = new VoiceItemLongClickListener(activity);
        // Menu item 1 on the clip at position 1 deletes it, taking the count from 2 to 1.
        new VoiceMenuItemClickListener(longClick, 1).onMenuItemClick(new RoboMenuItem(1));
        assertEquals(1, activity.listView.getAdapter().getCount());
        assertEquals("", activity.selectedPath);
    }

    private VoiceActivity startRecording(String name) throws Exception {
        // The permission is granted before the activity opens.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceActivity activity = open();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.menu_record_voice));
        // getLatestDialog returns the most recently shown dialog, which here is the name prompt.
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.name)).setText(name);
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return activity;
    }

    private VoiceActivity record(String name) throws Exception {
        VoiceActivity activity = startRecording(name);
        AlertDialog recordDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // the timer ticks while its window shows, here for three seconds
        recordDialog.findViewById(R.id.time).dispatchWindowVisibilityChanged(View.VISIBLE);
        // Three seconds of looper time is what gives the 3000 ms duration checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return activity;
    }

    @Test
    public void aRecordingIsSavedUnderItsNameAndSelected() throws Exception {
        VoiceActivity activity = record("greeting");
        // The clip is saved in the record folder as name plus ".amr" and becomes the selection.
        assertEquals(ContactPhotoLoader.getRecordDir(app()) + "/greeting.amr", activity.selectedPath);
        // The two listed clips plus the new one.
        assertEquals(3, activity.listView.getAdapter().getCount());
        assertEquals("greeting.amr", activity.filteredVoices.get(0).getName());
        assertEquals(3000L, activity.filteredVoices.get(0).getDuration());
    }

    @Test
    public void leavingTheScreenWhileRecordingReleasesTheRecorder() throws Exception {
        // The private recorder is read while the recording dialog is still open, so it is
        // mid-recording.
        MediaRecorder recorder = ReflectionHelpers.getField(startRecording("memo"), "recorder");
        // Leaving the screen in lifecycle order must bring the recorder to the released state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void aRecordingWithoutANameIsNamedAfterTheTime() throws Exception {
        VoiceActivity activity = record(" ");
        // A blank name yields eight digits, an underscore and six digits; the path is the failure
        // message, so a mismatch shows it.
        assertTrue(activity.selectedPath, activity.selectedPath.matches(".*/\\d{8}_\\d{6}\\.amr"));
    }
}
