package com.garritec.fakecall.pages;

import com.garritec.fakecall.R;

/**
 * Samsung Galaxy S4 on Android 5.0 style screen (uiIndex 12).
 */
public class SamsungS4_50x_Activity extends SamsungS6Activity {
    @Override
    int getLayoutId() {
        return R.layout.ui_samsung_s4_50x;
    }
}
