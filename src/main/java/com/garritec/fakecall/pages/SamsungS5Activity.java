package com.garritec.fakecall.pages;

import com.garritec.fakecall.R;

/**
 * Samsung Galaxy S5 style screen (uiIndex 7).
 */
public class SamsungS5Activity extends SamsungS6Activity {
    @Override
    int getLayoutId() {
        return R.layout.ui_samsung_s5;
    }
}
