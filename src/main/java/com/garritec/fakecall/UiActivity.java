/*
 * Lets the user pick an incoming-call screen style from two tabs, Android and Samsung, each a
 * UiListFragment over a fixed list of UiSelect entries. Each entry holds a version code and two
 * drawables. The pager opens on the Samsung tab when the current UI index matches a Samsung entry,
 * and on the Android tab otherwise. Leaving by the back key or the toolbar arrow asks for an
 * interstitial and then finishes. The small banner follows resume and pause, and a native ad is
 * placed in native_ad_layout on resume and on AdEvent type 2.
 */
package com.garritec.fakecall;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garritec.fakecall.a.FragmentTabAdapter;
import com.garritec.fakecall.b.InterstitialAds;
import com.garritec.fakecall.b.SmallBannerAds;
import com.garritec.fakecall.event.AdEvent;
import com.garritec.fakecall.fragment.UiListFragment;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.helper.UiVersionManager;
import com.garritec.fakecall.obj.UiSelect;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UiActivity extends ParentActivity {

    /**
     * Tab positions handed to the two fragments; they match the order in which the pages are added
     * to the pager below.
     */
    private final int androidTab = 0, samsungTab = 1;
    private LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the home screen's layout, which supplies the toolbar, tab layout, pager and
        // native ad container looked up here.
        setContentView(R.layout.activity_main);

        // report to analytics
        AnalyticsHelper.trackScreen(this, "选择来电界面");

        EventBus.getDefault().register(this);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

        //***************************************************************************************   custom action bar  start
        // set a toolbar to replace the action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.incoming_interface));
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
        setSupportActionBar(toolbar);
        // display an Up icon
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        //*****************************************************************************************   custom action bar  end

        adLayout = (LinearLayout)findViewById(R.id.native_ad_layout);

        // The version codes are 13, 4, 2, 3, 8 and 9 for Android and 1, 7, 12, 5, 6, 10 and 11 for
        // Samsung. Together they cover 1 through 13 with no repeats, so an index in that range
        // matches exactly one entry.
        ArrayList androidItems = androidSelectItems();
        UiListFragment androidFragment = UiListFragment.newInstance(androidTab, androidItems);
        ArrayList samsungItems = samsungSelectItems();
        UiListFragment samsungFragment = UiListFragment.newInstance(samsungTab, samsungItems);

        int selectTab = 0;
        for (int i = 0; i < androidItems.size(); i++) {
            if (((UiSelect) androidItems.get(i)).getVersionCode() == UiVersionManager.getInstance(UiActivity.this).getUiIndex()) {
                break;
            }
        }
        // Example: UI index 12 matches the third Samsung entry, so selectTab becomes 1. Index 4 is
        // found only among the Android entries and selectTab stays 0, as it does for an index
        // found in neither list.
        for (int i = 0; i < samsungItems.size(); i++) {
            if (((UiSelect) samsungItems.get(i)).getVersionCode() == UiVersionManager.getInstance(UiActivity.this).getUiIndex()) {
                selectTab = 1;
                break;
            }
        }

        ArrayList list = new ArrayList<>();
        list.add(androidFragment);
        list.add(samsungFragment);

        ArrayList title = new ArrayList<>();
        // Titles carry the entry counts, giving "Android (6)" and "Samsung (7)".
        title.add("Android " + "(" + androidItems.size() + ")");
        title.add("Samsung " + "(" + samsungItems.size() + ")");

        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), list, title);
        viewPager.setAdapter(fragmentTabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(fragmentTabAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // With two pages the limit is 2, so both fragments stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(selectTab);

        SmallBannerAds.getInstance(this).loadSmallBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Glide's memory cache is cleared when this screen is destroyed.
        Glide.get(this).clearMemory();
    }

    /**
     * fetch ui resources of android
     */
    private ArrayList androidSelectItems() {
        ArrayList list = new ArrayList<>();
        // Each entry takes this context, the version code compared with the UI index in onCreate,
        // then the incoming and receive drawables.
        list.add(new UiSelect(this, 13, R.drawable.ui_android_60_incoming, R.drawable.ui_android_60_receive));
        list.add(new UiSelect(this, 4, R.drawable.ui_android_50_incoming, R.drawable.ui_android_50_receive));
        list.add(new UiSelect(this, 2, R.drawable.ui_android_44_incoming, R.drawable.ui_android_44_receive));
        list.add(new UiSelect(this, 3, R.drawable.ui_android_41_incoming, R.drawable.ui_android_41_receive));
        list.add(new UiSelect(this, 8, R.drawable.ui_android_40_incoming, R.drawable.ui_android_40_receive));
        list.add(new UiSelect(this, 9, R.drawable.ui_android_23_incoming, R.drawable.ui_android_23_receive));
        return list;
    }

    /**
     * fetch ui resources of samsung
     */
    private ArrayList samsungSelectItems() {
        ArrayList list = new ArrayList<>();
        // Same shape as the Android list, with the Samsung codes.
        list.add(new UiSelect(this, 1, R.drawable.ui_samsung_s6_incoming, R.drawable.ui_samsung_s6_receive));
        list.add(new UiSelect(this, 7, R.drawable.ui_samsung_s5_incoming, R.drawable.ui_samsung_s5_receive));
        list.add(new UiSelect(this, 12, R.drawable.ui_samsung_s4_50x_incoming, R.drawable.ui_samsung_s4_50x_receive));
        list.add(new UiSelect(this, 5, R.drawable.ui_samsung_s4_incoming, R.drawable.ui_samsung_s4_receive));
        list.add(new UiSelect(this, 6, R.drawable.ui_samsung_s3_incoming, R.drawable.ui_samsung_s3_receive));
        list.add(new UiSelect(this, 10, R.drawable.ui_samsung_s2_incoming, R.drawable.ui_samsung_s2_receive));
        list.add(new UiSelect(this, 11, R.drawable.ui_samsung_s1_incoming, R.drawable.ui_samsung_s1_receive));
        return list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow acts, and every item returns true, so no menu item reaches the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // user click on back arrow
                InterstitialAds.getInstance(UiActivity.this).show();
                finish();
                break;
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does the same as the arrow, and returning true stops the default back handling
            // because finish is already called.
            InterstitialAds.getInstance(this).show();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner resumes and refreshes, then the native ad is placed again.
        SmallBannerAds.getInstance(UiActivity.this).resume();
        SmallBannerAds.getInstance(UiActivity.this).refreshSmallBanner();
        showNativeAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the banner here balances the resume in onResume.
        SmallBannerAds.getInstance(this).pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateAd(AdEvent adEvent) {
        // Only type 2 ad events refill the native ad on this screen.
        if (adLayout != null && adEvent.type == 2)
            showNativeAd();
    }

    private void showNativeAd() {
        if (adLayout != null) {
            // The native ad is placed only once adLayout has been found in onCreate.
            SmallBannerAds.getInstance(this).showNativeAd(adLayout);
        }
    }

}
