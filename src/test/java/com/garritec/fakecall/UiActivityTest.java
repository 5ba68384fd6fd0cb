/*
 * Tests the screen picker. Each test stores a screen index through the UiVersionManager singleton,
 * opens UiActivity and works on the ListView of a pager tab. The tests check which tab opens
 * first, that a tapped row is saved and marked, that the preview flag starts the matching screen,
 * and that a recreated activity still saves a tap.
 */
package com.garritec.fakecall;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.garritec.fakecall.helper.UiVersionManager;
import com.garritec.fakecall.pages.Android60xActivity;
import com.garritec.fakecall.pages.SamsungS6Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UiActivityTest extends AppTest {
    private UiActivity open(int savedUi) {
        // Saved before the activity is built, so the index is already stored when it is created.
        UiVersionManager.getInstance(app()).setUiIndex(savedUi);
        UiVersionManager.getInstance(app()).saveConfig(app());
        UiActivity activity = Robolectric.buildActivity(UiActivity.class).setup().get();
        idle();
        return activity;
    }

    private static ListView list(UiActivity activity, int tab) {
        // the pager's own tag of a page
        return (ListView) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView();
    }

    /**
     * The mark of a row, once its picture has loaded.
     */
    private static ImageView mark(ListView list, int row) throws InterruptedException {
        ImageView mark = null;
        // Polls up to 100 times, each time sleeping 20 ms and advancing the main looper by 20 ms,
        // so about two seconds at most. If the picture never loads, the returned view still has no
        // drawable, or is null, and the caller's assertion fails.
        for (int i = 0; i < 100 && (mark == null || mark.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            mark = (ImageView) list.getChildAt(row).findViewById(R.id.ui_select);
        }
        return mark;
    }

    @Test
    public void opensOnTheChosenTabAndATapChoosesAnotherScreen() throws Exception {
        UiActivity activity = open(7);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // Index 7 opens on the second tab, position 1.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("Android (6)", tabs.getTabAt(0).getText().toString());

        ListView android = list(activity, 0);
        android.performItemClick(null, 0, android.getAdapter().getItemId(0));
        // The first row of the first tab stands for index 13.
        assertEquals(13, UiVersionManager.getInstance(app()).getUiIndex());
        // as stored, read back as on the next start
        UiVersionManager.getInstance(app()).setUiIndex(0);
        UiVersionManager.getInstance(app()).loadConfig(app());
        assertEquals(13, UiVersionManager.getInstance(app()).getUiIndex());
        assertNotNull(mark(android, 0).getDrawable());
        // Only the chosen row gets the mark; the next row's image stays empty.
        assertNull(((ImageView) android.getChildAt(1).findViewById(R.id.ui_select)).getDrawable());
    }

    @Test
    public void previewOpensThatScreenInPreviewMode() {
        UiActivity activity = open(13);
        list(activity, 1).getChildAt(0).findViewById(R.id.video_flag).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(SamsungS6Activity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("is_preview", false));

        // getNextStartedActivity takes the intent off Robolectric's queue, so this call sees the
        // second start, not the first again.
        list(activity, 0).getChildAt(0).findViewById(R.id.video_flag).performClick();
        assertEquals(Android60xActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedPickerStillChoosesAScreen() {
        // Only set in memory, not saved; recreate() then destroys and rebuilds the activity, and
        // the restored page must still be wired to the picker.
        UiVersionManager.getInstance(app()).setUiIndex(7);
        ActivityController<UiActivity> controller = Robolectric.buildActivity(UiActivity.class).setup();
        controller.recreate();
        idle();
        ListView android = list(controller.get(), 0);
        android.performItemClick(null, 1, android.getAdapter().getItemId(1));
        // The second row of the first tab stands for index 4.
        assertEquals(4, UiVersionManager.getInstance(app()).getUiIndex());
    }
}
