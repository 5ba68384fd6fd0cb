package com.garritec.fakecall.filter;

import android.content.Context;
import android.text.TextUtils;

import com.garritec.fakecall.obj.MessageData;

/**
 * Decides whether a multimedia message is shown: it needs a sender and a text.
 */
public class MessageFilter {
    public static boolean isAllowed(Context context, MessageData msg) {
        return !(TextUtils.isEmpty(msg.getAddress()) && TextUtils.isEmpty(msg.getDisplayName())) && !TextUtils.isEmpty(msg.getBody());
    }
}
