/*
 * Binds a list of UiSelect entries to list rows. Each row shows a name, incoming and receive
 * images loaded with Glide, and a mark on the entry whose id matches UiVersionManager's current UI
 * index. Rows are recycled through a UiSelectHolder stored as the view tag. Each bind attaches a
 * fresh PreviewClickListener to the row's video flag, so a tap previews the entry that row shows
 * now.
 */
package com.garritec.fakecall.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baselib.view.CatchErrorImageView;
import com.bumptech.glide.Glide;
import com.garritec.fakecall.R;
import com.garritec.fakecall.obj.UiSelect;
import com.garritec.fakecall.helper.UiVersionManager;

import java.util.ArrayList;

public class UiSelectAdapter extends BaseAdapter {

    /**
     * Package-private so PreviewClickListener can reach it through the adapter for analytics and
     * for starting the preview.
     */
    Context context;
    private ArrayList items;

    public UiSelectAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the UiSelect ids, so an item-click id is the entry's id rather than its
        // position.
        return ((UiSelect)this.items.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UiSelectHolder holder = null;
        UiSelect select = (UiSelect)this.items.get(position);
        // A recycled view is reused only when it carries a holder tag; otherwise a new row is
        // inflated and a holder is attached to it.
        if (convertView != null && convertView.getTag() != null) {
            holder = (UiSelectHolder)convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.ui_select_item, null);
            holder = new UiSelectHolder(this);
            holder.name = (TextView)convertView.findViewById(R.id.ui_name);
            holder.incoming = (CatchErrorImageView)convertView.findViewById(R.id.ui_incoming);
            holder.incoming.setPageName("UI Page incoming");
            holder.receive = (CatchErrorImageView)convertView.findViewById(R.id.ui_recevie);
            holder.receive.setPageName("UI Page receive");
            holder.select = (CatchErrorImageView)convertView.findViewById(R.id.ui_select);
            holder.select.setPageName("UI page select");
            holder.videoFlag = (ImageView)convertView.findViewById(R.id.video_flag);
            convertView.setTag(holder);
        }
        holder.name.setText(select.getName());

        try {
            Glide.with(this.context).load(select.getIncomingImage()).dontAnimate().into(holder.incoming);
            Glide.with(this.context).load(select.getReceiveImage()).dontAnimate().into(holder.receive);
            // mark the currently chosen UI
            if (select.getId() == UiVersionManager.getInstance(this.context).getUiIndex()) {
                Glide.with(this.context).load(R.drawable.select_icon).into(holder.select);
            } else {
                // Clearing the image is needed because a recycled row may still show the mark from
                // the entry it held before.
                holder.select.setImageDrawable(null);
            }
        } catch (Exception e) {
            // A failing image load is printed and skipped; the name is already set, and the click
            // listener is still attached below.
            e.printStackTrace();
        }

        holder.videoFlag.setOnClickListener(new PreviewClickListener(this, select));
        return convertView;
    }
}
