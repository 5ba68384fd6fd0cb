/*
 * Exercises SettingActivity's rows by position and the screens they open. row renders a row to
 * read its current state, tap clicks a row by position, up clicks the toolbar's navigation button
 * and choose picks an item in the latest AlertDialog and then idles. Tests cover the call-log
 * switch, the date format and language choices, feedback mail, the privacy policy page, rating,
 * and the version row's update badge and link; the language test follows the result back to
 * MainActivity and the restart it launches.
 */
package com.garritec.fakecall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.config.ServerConfig;
import com.baselib.utils.DateFormatUtils;
import com.garritec.fakecall.obj.AdStateStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {
    /**
     * Renders the row afresh through the adapter, so it reflects the stored state after a change
     * without waiting for the ListView to redraw.
     */
    private static View row(SettingActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(SettingActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Rows used here: 0 call log, 1 feedback, 2 rate, 3 date format, 4 language, 5 version, 6
        // privacy policy; the position doubles as the item id.
        list.performItemClick(null, position, position);
    }

    /**
     * Taps the toolbar's navigation (up) button.
     */
    private static void up(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Every ImageButton child is clicked, the navigation button being one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private static void choose(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item index is passed as both position and id.
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    @Test
    public void callLogSwitchFlipsTheStoredValue() {
        // With WRITE_CALL_LOG granted, tapping row 0 turns the option on, so both the stored flag
        // and the switch must be true.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, 0);
        assertTrue(AdStateStore.getInstance(app()).isInsertCallLog());
        assertTrue(((SwitchCompat) row(activity, 0).findViewById(R.id.toggle)).isChecked());
    }

    @Test
    public void aChosenDateFormatIsShownAndSaved() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, 3);
        // Dialog item 2 is stored as index 2, and the subtitle must match today's date formatted
        // with that index and ParentActivity.locale.
        choose(2);
        assertEquals(2, AdStateStore.getInstance(app()).getDateFormatIndex());
        String shown = ((TextView) row(activity, 3).findViewById(R.id.subtitle)).getText().toString();
        assertEquals(DateFormatUtils.getInstance().formatDate(activity, ParentActivity.locale, System.currentTimeMillis(), 2), shown);
    }

    @Test
    public void aChosenLanguageRestartsTheHomeScreenOnItsTab() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home.viewPager.setCurrentItem(1);
        idle();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        home.onPause();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
        tap(settings, 4);
        // Item 3 of the language dialog picks German, as the locale and tab label checks below
        // show, and the settings then finish with RESULT_OK.
        choose(3);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // Passing RESULT_OK back finishes the home screen and starts it again, and the rebuilt
        // activity opens on tab 1, the one shown before.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(1, again.viewPager.getCurrentItem());
        assertEquals(Locale.GERMANY, again.getResources().getConfiguration().locale);
        assertEquals("Fake-Anruf", ((TabLayout) again.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString());
    }

    @Test
    public void feedbackMailsPrivacyPolicyLoadsWithItsProgressBarAndUpArrowsClose() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, 1);
        // Feedback starts an ACTION_SENDTO Intent with a mailto data URI.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@garritec.example", mail.getDataString());

        tap(activity, 6);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        // The privacy policy page is built from the Intent row 6 started.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://developer.example/PrivacyPolicy.html", shadowOf(web).getLastLoadedUrl());
        // The WebChromeClient is called through the shadow: progress 40 keeps the bar visible and
        // 100 hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress_bar).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.progress_bar).getVisibility());
        // Up finishes the policy page, and then the settings screen.
        up(page);
        assertTrue(page.isFinishing());
        up(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAndVersionShowsTheUpdateBadgeAndLink() {
        // The server data gives 99 under fake_call_sms and a link under fake_call; with it, row 5
        // shows its flag and a tap opens that link.
        ServerConfig.getInstance(app()).setServerData("{\"fake_call_sms\": 99, \"fake_call\": \"http://update.example/fake-call\"}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, 2);
        // Rate opens the market details page for this package.
        assertEquals("market://details?id=com.garritec.fakecall", shadowOf(activity).getNextStartedActivity().getDataString());

        assertEquals(View.VISIBLE, row(activity, 5).findViewById(R.id.flag).getVisibility());
        tap(activity, 5);
        assertEquals("http://update.example/fake-call", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
