/*
 * Caches the icon, name, detail text, radio button and divider of one VoiceAdapter row.
 */
package com.garritec.fakecall.a;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

class VoiceHolder {
    ImageView icon;
    TextView name;
    TextView detail;
    RadioButton radio;
    TextView line;
    final VoiceAdapter adapter;

    VoiceHolder(VoiceAdapter adapter) {
        this.adapter = adapter;
    }
}
