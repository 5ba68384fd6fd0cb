package com.garritec.fakecall.a;

import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Bag of views for one SettingsAdapter row; the adapter reference is fixed when the holder is built.
 */
class SwitchRowHolder {
    ImageView icon;
    TextView subtitle;
    TextView title;
    SwitchCompat toggle;
    TextView flag;
    final SettingsAdapter adapter;

    SwitchRowHolder(SettingsAdapter adapter) {
        this.adapter = adapter;
    }
}
