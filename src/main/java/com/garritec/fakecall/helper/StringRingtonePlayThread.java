package com.garritec.fakecall.helper;

import android.content.Context;
import android.net.Uri;

/**
 * RingtonePlayThread for a file path or a URI given as text.
 */
class StringRingtonePlayThread extends RingtonePlayThread {
    StringRingtonePlayThread(RingtoneHelper owner, int streamType, String url, boolean looping, Context context) {
        super(owner, streamType, context, Uri.parse(url), looping);
    }
}
