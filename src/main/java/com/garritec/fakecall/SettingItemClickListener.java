/*
 * Dispatches taps on the settings list by the tapped item's title string resource. Date format and
 * language open single-choice dialogs preselected from AdStateStore and answered by
 * DateFormatDialogListener and LanguageDialogListener. The call log row toggles its setting once
 * write permission is available. The remaining rows log an analytics screen and then open the
 * privacy policy, feedback, store rating or a configured link. Titles not listed do nothing.
 */
package com.garritec.fakecall;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.baselib.utils.ConfigUtils;
import com.baselib.utils.DateFormatUtils;
import com.baselib.utils.FeedbackUtils;
import com.baselib.utils.MarketUtils;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.helper.ContactPhotoLoader;
import com.garritec.fakecall.helper.LanguageHelper;
import com.garritec.fakecall.helper.PermissionHelper;
import com.garritec.fakecall.obj.AdStateStore;
import com.garritec.fakecall.obj.SettingItem;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.items, the list the settings adapter shows.
        final SettingItem item = activity.items.get(position);
        switch (item.getTitleRes()) {
            case R.string.date_format:
                AnalyticsHelper.trackScreen(activity, "设置页面/日期格式");
                AlertDialog.Builder dateFormatDialog = new AlertDialog.Builder(activity);
                dateFormatDialog.setTitle(R.string.select_date_format_title);
                // The checked row is the stored format index, which DateFormatDialogListener
                // compares against the tapped position.
                dateFormatDialog.setSingleChoiceItems(DateFormatUtils.getInstance().getDateFormats(activity, ParentActivity.locale), AdStateStore.getInstance(activity).getDateFormatIndex(), new DateFormatDialogListener(this, item));
                dateFormatDialog.show();
                break;
            case R.string.insert_call_log: {
                // Stored on the activity before the permission check, so it is set even when the
                // toggle does not happen right away.
                activity.callLogItem = item;
                // A row already marked as granted toggles at once; otherwise the permission helper
                // is asked, and the toggle happens here only when it reports the permission as
                // held.
                if (item.isPermissionGranted()) {
                    activity.toggleCallLogSetting();
                } else {
                    if (PermissionHelper.getInstance().checkWriteCallLogPermission(activity)) {
                        activity.toggleCallLogSetting();
                    }
                }
            }
            break;
            case R.string.language:
                AnalyticsHelper.trackScreen(activity, "设置页面/点击切换语言");
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(activity.getString(R.string.language));
                // The names and the preselected index come from the same sources
                // LanguageDialogListener uses later, so its which always maps to one of these
                // names.
                dialog.setSingleChoiceItems(LanguageHelper.getLanguageNames(activity), AdStateStore.getInstance(activity).getLanguageIndex(), new LanguageDialogListener(this, item));
                dialog.show();
                break;
            case R.string.privacy_policy:
                AnalyticsHelper.trackScreen(activity, "设置页面/点击隐私权限");
                // The in-app policy screen is tried first; if starting it throws, a fixed web
                // address is opened through ACTION_VIEW instead.
                try {
                    activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/PrivacyPolicy.html"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                break;
            case R.string.feedback:
                AnalyticsHelper.trackScreen(activity, "设置页面/点击反馈");
                new FeedbackUtils().sendFeedback(activity, activity.getString(R.string.app_name), ContactPhotoLoader.getFeedbackEmail());
                break;
            case R.string.rate_us:
                AnalyticsHelper.trackScreen(activity, "设置页面/点击评价我们");
                MarketUtils.getInstance().rateApp(activity, activity.getPackageName());
                break;
            case R.string.version:
                AnalyticsHelper.trackScreen(activity, "设置页面/点击版本号");
                // The link target is read from configuration under the key fake_call.
                MarketUtils.getInstance().openLink(activity, ConfigUtils.getInstance().getString(activity, "fake_call"));
                break;
        }
    }
}
