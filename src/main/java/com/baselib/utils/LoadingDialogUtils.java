package com.baselib.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog at a time; showing a new one dismisses the last.
 */
public class LoadingDialogUtils {
    private static ProgressDialog dialog;

    public static void show(Activity activity, String message, boolean cancelable) {
        dismiss(activity);
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
