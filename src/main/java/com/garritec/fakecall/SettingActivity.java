/*
 * Builds the settings list: a call-log toggle, feedback, rate, date format, language, version and
 * privacy policy, each a SettingItem shown through SettingsAdapter. Item clicks go to
 * SettingItemClickListener, which is handed this activity. When permission request 1 is granted,
 * the call-log flag in AdStateStore is flipped and the list is redrawn; when it is denied, a
 * dialog is shown. The small banner loads on create and follows pause and resume, and a native ad
 * is placed in adLayout on resume and on AdEvent type 2.
 */
package com.garritec.fakecall;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baselib.utils.DateFormatUtils;
import com.baselib.utils.VersionChecker;
import com.garritec.fakecall.a.SettingsAdapter;
import com.garritec.fakecall.b.SmallBannerAds;
import com.garritec.fakecall.event.AdEvent;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.helper.LanguageHelper;
import com.garritec.fakecall.helper.PermissionHelper;
import com.garritec.fakecall.obj.AdStateStore;
import com.garritec.fakecall.obj.SettingItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends ParentActivity {

    ArrayList<SettingItem> items;
    SettingsAdapter adapter;
    private ListView listView;
    private LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        // report to analytics
        AnalyticsHelper.trackScreen(this, "设置");

        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        listView = (ListView) findViewById(R.id.list_view);

        //***************************************************************************************   custom action bar  start
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.setting));
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
        setSupportActionBar(toolbar);
        //*****************************************************************************************   custom action bar  end

        /** items init */
        items = new ArrayList();

        SettingItem item;
        // The three-argument constructor carries a checked state, so this item starts with the
        // stored call-log setting.
        item = new SettingItem(R.string.insert_call_log, "", AdStateStore.getInstance(this).isInsertCallLog());
        item.setIcon(R.drawable.ic_phone_black_24dp);
        items.add(item);

        item = new SettingItem(R.string.feedback, "");
        item.setIcon(R.drawable.ic_feedback_black_24dp);
        items.add(item);

        item = new SettingItem(R.string.rate_us, "");
        item.setIcon(R.drawable.ic_thumb_up_black_24dp);
        items.add(item);

        // The subtitle is the current time formatted with the stored date-format index and the
        // locale that ParentActivity set.
        item = new SettingItem(R.string.date_format, DateFormatUtils.getInstance().formatDate(this, locale, System.currentTimeMillis(), AdStateStore.getInstance(this).getDateFormatIndex()));
        item.setIcon(R.drawable.ic_schedule_black_24dp);
        items.add(item);

        // Language index 0 shows the current locale's display name. Any other index is looked up
        // in the app's own name list, so that list needs an entry at every index that can be
        // stored.
        String currentLanguage = locale.getDisplayLanguage();
        if (AdStateStore.getInstance(this).getLanguageIndex() != 0)
            currentLanguage = LanguageHelper.getLanguageNames(this)[AdStateStore.getInstance(this).getLanguageIndex()];

        item = new SettingItem(R.string.language, currentLanguage);
        item.setIcon(R.drawable.ic_language_black_24dp);
        items.add(item);

        try {
            // A fixed second line is appended to the version name. If getPackageInfo throws, the
            // version item is left out, the list has six entries, and the privacy policy moves
            // from position 6 to 5.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "\nRelease by Alex'";

            item = new SettingItem(R.string.version, "" + versionName);
            item.setIcon(R.drawable.ic_info_outline_black_24dp);
            item.setBadgeEnabled(true);
            // The badge shows when VersionChecker reports this build as not the latest under the
            // "fake_call_sms" key.
            item.setBadgeVisible(!VersionChecker.getInstance().isLatestVersion(this, "fake_call_sms"));

            items.add(item);
        } catch (Exception e) {
            AnalyticsHelper.trackException(this, "FragmentSetting/initData/version", e, false);
            e.printStackTrace();
        }

        item = new SettingItem(R.string.privacy_policy, "");
        item.setIcon(R.drawable.ic_lock_black_24dp);
        items.add(item);

        adapter = new SettingsAdapter(this, items);
        listView.setAdapter(adapter);

        setItemClickListener();

        SmallBannerAds.getInstance(SettingActivity.this).loadSmallBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no menu of its own and defers to the superclass.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new SettingItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The small banner resumes and refreshes, then the native ad is shown again on each
        // resume.
        SmallBannerAds.getInstance(SettingActivity.this).resume();
        SmallBannerAds.getInstance(SettingActivity.this).refreshSmallBanner();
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
        // Only type 2 events refill the native ad here; type 1 is the one MainActivity handles.
        if (adLayout != null && adEvent.type == 2)
            showNativeAd();
    }

    private void showNativeAd() {
        if (adLayout != null) {
            // Does nothing until adLayout has been found in onCreate.
            SmallBannerAds.getInstance(this).showNativeAd(adLayout);
        }
    }

    /**
     * The list item that toggleCallLogSetting updates; it must refer to the call-log entry before
     * that method runs.
     */
    SettingItem callLogItem;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 is handled here, and only its first result is read, so that request
        // is expected to ask for one permission. Other codes go to the superclass.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toggleCallLogSetting();
                } else {
                    // permission denied
                    PermissionHelper.getInstance().showPermissionDeniedDialog(this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    final void toggleCallLogSetting() {
        AnalyticsHelper.trackScreen(this, "设置页面/插入通话记录");
        // The stored flag is flipped and saved, then the item mirrors the new value and the list
        // redraws. For example, false becomes true, the item shows checked, and later calls see
        // true.
        AdStateStore.getInstance(this).setInsertCallLog(!AdStateStore.getInstance(this).isInsertCallLog());
        AdStateStore.getInstance(this).save(this);
        callLogItem.setChecked(AdStateStore.getInstance(this).isInsertCallLog());
        adapter.notifyDataSetChanged();
    }

}
