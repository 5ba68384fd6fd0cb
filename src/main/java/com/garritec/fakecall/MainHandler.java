/*
 * Acts on messages sent to MainActivity's handler. The three page messages, which
 * MainPageChangeListener posts with a delay, call onSelected on the matching fragment and then
 * refresh the current page. The other two kinds start a permission request or load an interstitial
 * ad. Message codes not listed are ignored.
 */
package com.garritec.fakecall;

import android.os.Handler;
import android.os.Message;

import com.garritec.fakecall.b.InterstitialAds;
import com.garritec.fakecall.helper.PermissionHelper;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MainActivity.msgFakeCall:
                activity.fakeCallFragment.onSelected();
                activity.refreshCurrentPage();
                break;
            case MainActivity.msgFakeSms:
                activity.fakeSmsFragment.onSelected();
                activity.refreshCurrentPage();
                break;
            case MainActivity.msgSchedule:
                activity.scheduleFragment.onSelected();
                activity.refreshCurrentPage();
                break;
            case MainActivity.msgPermissionPrompt:
                PermissionHelper.getInstance().askPermissions(activity);
                break;
            case MainActivity.msgLoadInterstitial:
                InterstitialAds.getInstance(activity).loadInterstitial();
                break;
        }
    }
}
