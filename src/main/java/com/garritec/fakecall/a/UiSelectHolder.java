/*
 * Caches the name text, the three image views and the video flag of one UiSelectAdapter row, kept
 * as the row's tag.
 */
package com.garritec.fakecall.a;

import android.widget.ImageView;
import android.widget.TextView;

import com.baselib.view.CatchErrorImageView;

class UiSelectHolder {
    TextView name;
    CatchErrorImageView incoming;
    CatchErrorImageView receive;
    CatchErrorImageView select;
    ImageView videoFlag;
    final UiSelectAdapter adapter;

    UiSelectHolder(UiSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
