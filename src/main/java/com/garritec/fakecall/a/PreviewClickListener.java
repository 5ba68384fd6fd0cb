/*
 * Click handler for one UI preview button: it logs an analytics screen event with a fixed label.
 * It then launches the activity intent that UiVersionManager builds for the bound UiSelect's id,
 * using the adapter's context for both steps.
 */
package com.garritec.fakecall.a;

import android.view.View;

import com.garritec.fakecall.obj.UiSelect;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.helper.UiVersionManager;

class PreviewClickListener implements View.OnClickListener {
    final UiSelect select;
    final UiSelectAdapter adapter;

    PreviewClickListener(UiSelectAdapter adapter, UiSelect select) {
        this.adapter = adapter;
        this.select = select;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackScreen(adapter.context, "用户点击预览界面按钮");
        adapter.context.startActivity(UiVersionManager.getInstance(adapter.context).createActivityIntent(adapter.context, 0L, this.select.getId(), true));
    }
}
