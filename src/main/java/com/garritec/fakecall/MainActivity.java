/*
 * Hosts the home screen: three pages (call, SMS, schedule) in a ViewPager under a tab bar, plus
 * launch-time chores. onCreate builds or reuses the page fragments, restores the last tab from
 * AdStateStore when its restore flag is set, posts delayed handler messages for the interstitial
 * and the permission prompt, sets up the UI version and registers with the EventBus. onPause saves
 * the current tab. onResume posts a message for the visible page and refreshes it, and an AdEvent
 * of type 1 also triggers that refresh. Back must be pressed twice within two seconds to exit, and
 * the first press may show an interstitial instead of the toast.
 */
package com.garritec.fakecall;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.Toast;

import com.baselib.utils.AppLifecycle;
import com.baselib.utils.LaunchUtils;
import com.bumptech.glide.Glide;
import com.b.a.report.DeviceInfoReporter;
import com.garritec.fakecall.a.FragmentTabAdapter;
import com.garritec.fakecall.b.BannerAds;
import com.garritec.fakecall.b.InterstitialAds;
import com.garritec.fakecall.b.SmallBannerAds;
import com.garritec.fakecall.event.AdEvent;
import com.garritec.fakecall.fragment.FakeCallFragment;
import com.garritec.fakecall.fragment.FakeSmsFragment;
import com.garritec.fakecall.fragment.ScheduleFragment;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.helper.ContactPhotoLoader;
import com.garritec.fakecall.helper.PermissionHelper;
import com.garritec.fakecall.helper.ResourceBitmapLoader;
import com.garritec.fakecall.helper.UiVersionManager;
import com.garritec.fakecall.obj.AdStateStore;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends ParentActivity {

    public ViewPager viewPager;
    /**
     * Message codes for the handler field: onResume posts the first two for the visible page, and
     * onCreate posts the last two for the prompt and the interstitial load.
     */
    static final int msgFakeCall = 1, msgFakeSms = 2, msgSchedule = 3, msgPermissionPrompt = 4, msgLoadInterstitial = 5;
    /**
     * Delay in milliseconds for the page messages and the permission prompt.
     */
    static final int delayShort = 500;
    FakeCallFragment fakeCallFragment;
    FakeSmsFragment fakeSmsFragment;
    ScheduleFragment scheduleFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLifecycle.onLaunch(this);

        // report to analytics
        AnalyticsHelper.trackScreen(this, "首页");

        // user interface
        setContentView(R.layout.activity_main);

        //***************************************************************************************   custom action bar  start
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
        setSupportActionBar(toolbar);
        //*****************************************************************************************   custom action bar  end

        // TabLayout from support design
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // The fields are assigned twice so that they end up holding the fragments the pager
        // actually shows, which is what refreshCurrentPage calls refresh on.
        fakeCallFragment = FakeCallFragment.newInstance(0);
        fakeSmsFragment = FakeSmsFragment.newInstance(1);
        scheduleFragment = ScheduleFragment.newInstance(2);
        // After a re-creation the pager shows the pages it restored, not these new ones.
        fakeCallFragment = restoredPage(0, fakeCallFragment);
        fakeSmsFragment = restoredPage(1, fakeSmsFragment);
        scheduleFragment = restoredPage(2, scheduleFragment);

        // Insertion order fixes the page index (0 call, 1 SMS, 2 schedule), which must match the
        // positions given to restoredPage and the switches in onResume and refreshCurrentPage.
        ArrayList list = new ArrayList<>();
        list.add(fakeCallFragment);
        list.add(fakeSmsFragment);
        list.add(scheduleFragment);

        ArrayList title = new ArrayList<>();
        title.add(getString(R.string.fake_call));
        title.add(getString(R.string.fake_sms));
        title.add(getString(R.string.schedule));

        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), list, title);

        // A limit equal to the page count (3) keeps every page alive off-screen, so none is torn
        // down while swiping.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setAdapter(fragmentTabAdapter);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(fragmentTabAdapter);

        // A stored tab is applied only once: the restore flag is cleared and saved right away, so
        // later launches start on tab 0 unless the flag is set again. A negative stored tab also
        // falls back to 0.
        if (AdStateStore.getInstance(MainActivity.this).isRestoreTab()) {
            if (AdStateStore.getInstance(MainActivity.this).getCurrentTab() >= 0) {
                viewPager.setCurrentItem(AdStateStore.getInstance(MainActivity.this).getCurrentTab());
            } else {
                viewPager.setCurrentItem(0);
            }

            AdStateStore.getInstance(MainActivity.this).setRestoreTab(false);
            AdStateStore.getInstance(MainActivity.this).save(MainActivity.this);
        } else {
            viewPager.setCurrentItem(0);
        }

        // The interstitial loads only from the third launch on (count > 2), and not while one is
        // showing.
        if (LaunchUtils.getLaunchCount(this) > 2 && !InterstitialAds.getInstance(this).isShowing())   // launch times > 2
            handler.sendEmptyMessageDelayed(msgLoadInterstitial, 1000);

        // The counter stops growing after 5, so the permission prompt fires at counts 0, 2 and 4.
        // That is at most three prompts, on the 1st, 3rd and 5th launch.
        int promptTime = AdStateStore.getInstance(MainActivity.this).getPromptCount();
        // The new count is saved before the prompt message is posted, so a launch that closes
        // within the 500 ms delay still uses up its turn.
        if (promptTime <= 4) {
            AdStateStore.getInstance(MainActivity.this).setPromptCount(promptTime + 1);
            AdStateStore.getInstance(MainActivity.this).save(MainActivity.this);

            if (promptTime % 2 == 0)      // show every 2 times
                handler.sendEmptyMessageDelayed(msgPermissionPrompt, delayShort);
        }

        // This check runs on every launch, whatever the prompt counter says.
        PermissionHelper.getInstance().checkPermissions(this);

        // When the UI index is 0, loadConfig gets the first chance to set it, and detectDevice
        // runs only if it is still 0 afterwards. A nonzero index just reloads the config.
        if (UiVersionManager.getInstance(this).getUiIndex() == 0){
            UiVersionManager.getInstance(this).loadConfig(this);

            // set ui version
            if (UiVersionManager.getInstance(this).getUiIndex() == 0){
                UiVersionManager.getInstance(this).detectDevice(this);
            }
        }
        else {
            UiVersionManager.getInstance(this).loadConfig(this);
        }
        // A new app version reruns the Samsung model checks.
        UiVersionManager.getInstance(this).onVersionChanged(this);

        ContactPhotoLoader.loading = false;

        setupPageListener();
        // Paired with unregister in onDestroy, so the bus stops delivering to this activity once
        // it is destroyed.
        EventBus.getDefault().register(this);
        BannerAds.getInstance(this).loadBanner();

        // The system property "fakecall.config.url" points a run at another config server.
        DeviceInfoReporter.getInstance().reportDeviceInfo(this, System.getProperty("fakecall.config.url", "http://config.example/config/fcm.php"));
    }

    /**
     * The page the pager restored at position (under the pager's own tag), else page.
     */
    @SuppressWarnings("unchecked")
    private <T> T restoredPage(int position, T page) {
        // This is the tag FragmentPagerAdapter uses, "android:switcher:" + pager id + ":" +
        // position; position 1 finds the SMS page. The cast is unchecked, so T must be the type of
        // the fragment stored at that position.
        Object restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return restored == null ? page : (T) restored;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateAd(AdEvent adEvent) {
        // Only type 1 ad events concern this screen, and they refresh whichever page is visible.
        if (viewPager != null && adEvent.type == 1)
            refreshCurrentPage();
    }

    /**
     * user click back
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last recorded one opens a new exit window. For
            // example, with presses at T and T+1500 the second exits, while a press at T+2500
            // opens a new window instead. The starting value 0 makes the first press always open a
            // window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();

                // When show() returns false the toast is shown instead; either way this press only
                // arms the exit.
                if (!InterstitialAds.getInstance(this).show())
                    Toast.makeText(MainActivity.this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
            } else {
                // exit
                AppLifecycle.onExit(this);
                // On exit the bitmap loader cache, the small banner and Glide's memory cache are
                // released before finish.
                ResourceBitmapLoader.getInstance().clear();
                SmallBannerAds.getInstance(this).destroy();
                Glide.get(this).clearMemory();
                finish();
            }
            // Back is consumed in both branches, so the system never handles it here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The tab saved here is what onCreate reads back when the restore flag is set.
        AdStateStore.getInstance(MainActivity.this).setCurrentTab(viewPager.getCurrentItem());
        AdStateStore.getInstance(MainActivity.this).save(MainActivity.this);
        BannerAds.getInstance(this).pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pages 0 and 1 get a delayed message on each resume; the schedule page (2) gets none.
        switch (viewPager.getCurrentItem()) {
            case 0:
                handler.sendEmptyMessageDelayed(msgFakeCall, delayShort);
                break;
            case 1:
                handler.sendEmptyMessageDelayed(msgFakeSms, delayShort);
                break;
            default:
                break;
        }

        // The banner resumes and is refreshed before the visible page refreshes.
        BannerAds.getInstance(this).resume();
        BannerAds.getInstance(this).refreshBanner();
        refreshCurrentPage();
    }

    /**
     * message handler
     */
    Handler handler = new MainHandler(this);

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
    }

    /**
     * Refreshes only the visible page's fragment, through the fields that onCreate pointed at the
     * fragments the pager holds.
     */
    final void refreshCurrentPage() {
        switch (viewPager.getCurrentItem()) {
            case 0:
                fakeCallFragment.refresh();
                break;
            case 1:
                fakeSmsFragment.refresh();
                break;
            case 2:
                scheduleFragment.refresh();
                break;
            default:
                break;
        }
    }

}
