/*
 * Turns ViewPager page selections into delayed messages on MainActivity's handler, which
 * MainHandler then routes to the selected page's fragment. The scroll and scroll-state callbacks
 * do nothing.
 */
package com.garritec.fakecall;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Each page posts its own handler message after 500 ms: page 0 sends 1, page 1 (SMS) sends 2
     * and page 2 (schedule) sends 3. Other positions post nothing.
     */
    @Override
    public void onPageSelected(int position) {
        // A fast swipe across several pages posts one message per selected page, because nothing
        // here removes earlier pending messages.
        switch (position) {
            case 0:
                activity.handler.sendEmptyMessageDelayed(MainActivity.msgFakeCall, MainActivity.delayShort);
                break;
            case 1:
                activity.handler.sendEmptyMessageDelayed(MainActivity.msgFakeSms, MainActivity.delayShort);
                break;
            case 2:
                activity.handler.sendEmptyMessageDelayed(MainActivity.msgSchedule, MainActivity.delayShort);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
