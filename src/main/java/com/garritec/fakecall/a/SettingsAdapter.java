/*
 * Binds SettingItem rows to the settings list, keeping each row's views in a holder stored in the
 * view tag, so the lookups run once per inflated row.
 */
package com.garritec.fakecall.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v7.widget.SwitchCompat;

import com.garritec.fakecall.R;
import com.garritec.fakecall.obj.SettingItem;

import java.util.ArrayList;

/**
 * Rows of the settings screen: icon, title, value, and the switch or badge of rows that have one.
 */
public class SettingsAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<SettingItem> items;

    public SettingsAdapter(Context context, ArrayList<SettingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if items is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwitchRowHolder holder;
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached, as a list adapter
            // must.
            convertView = LayoutInflater.from(context).inflate(R.layout.setting_item, parent, false);
            holder = new SwitchRowHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.toggle = (SwitchCompat) convertView.findViewById(R.id.toggle);
            holder.flag = (TextView) convertView.findViewById(R.id.flag);
            // The holder goes in the tag so a recycled row skips the view lookups.
            convertView.setTag(holder);
        } else {
            // A recycled view is taken to come from this layout and carry its holder.
            holder = (SwitchRowHolder) convertView.getTag();
        }
        SettingItem item = items.get(position);
        // Every field is set on every call, since a recycled row still shows the previous item's
        // values.
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitleRes());
        holder.subtitle.setText(item.getValue());
        // An empty value hides the line so the title stands alone; getValue must not be null.
        holder.subtitle.setVisibility(item.getValue().equals("") ? View.GONE : View.VISIBLE);
        holder.toggle.setVisibility(item.hasSwitch() ? View.VISIBLE : View.GONE);
        // Set even for rows without a switch, so a recycled row never keeps another row's checked
        // state.
        holder.toggle.setChecked(item.isChecked());
        // The badge is shown or hidden per item in the same way, reset on each bind.
        holder.flag.setVisibility(item.isBadgeShown() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
