package com.baselib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FeedbackUtils {
    /**
     * Opens a mail app with the address and subject filled in; without one, the failure is logged.
     */
    public void sendFeedback(Activity activity, String subject, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
