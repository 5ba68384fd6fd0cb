/*
 * Binds a list of Voice entries to list rows. Each row shows a type icon, the name, a duration and
 * file-size line, and a radio button checked for the entry whose key equals the selected key. Row
 * views are recycled through a VoiceHolder kept as the view tag, and the divider is hidden under
 * the last row.
 */
package com.garritec.fakecall.a;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baselib.utils.TimeUtils;
import com.garritec.fakecall.R;
import com.garritec.fakecall.obj.Voice;

import java.util.ArrayList;

public class VoiceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList voices;
    private String selectedKey;

    public VoiceAdapter(Context context, ArrayList voices) {
        this.selectedKey = "";
        this.context = context;
        this.voices = voices;
    }

    /**
     * Affects only rows bound after the call; nothing here refreshes rows already on screen.
     */
    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    @Override
    public int getCount() {
        return this.voices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoiceHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.voice_item, null);
            holder = new VoiceHolder(this);
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.detail = (TextView)convertView.findViewById(R.id.detail);
            holder.radio = (RadioButton)convertView.findViewById(R.id.radio);
            holder.line = (TextView)convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (VoiceHolder)convertView.getTag();
        }

        Voice voice = (Voice)this.voices.get(position);
        // Type 1 gets the audio-track icon; every other type gets the microphone icon.
        if (voice.getType() == 1) {
            holder.icon.setImageResource(R.drawable.ic_audiotrack_black_24dp);
        } else {
            holder.icon.setImageResource(R.drawable.ic_keyboard_voice_black_24dp);
        }

        holder.name.setText(voice.getName());
        // duration rounded to whole seconds, followed by the file size
        holder.detail.setText(TimeUtils.getInstance().formatSeconds((int)((float)voice.getDuration() / 1000.0F + 0.5F)) + "   " + Formatter.formatFileSize(this.context, voice.getSize()));
        // Both branches set the radio, so a recycled row does not keep the check state of the
        // entry it showed before.
        if (voice.getKey().equals(this.selectedKey)) {
            holder.radio.setChecked(true);
        } else {
            holder.radio.setChecked(false);
        }

        // The last position hides its divider, and every other row resets it to visible, because
        // recycled rows keep their old visibility.
        if (position == this.voices.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
