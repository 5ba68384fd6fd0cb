package com.garritec.fakecall.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Contact photos, and the small facts about the app that the screens share.
 */
public class ContactPhotoLoader {
    /**
     * True while a real (not preview) call screen is up.
     */
    public static boolean inCall;
    public static boolean loading;

    /**
     * The photo at path (a file or a content URI), else the photo of the contact at uri, scaled
     * to width x height; null when there is none.
     */
    public static Bitmap loadContactPhoto(Context context, String uri, String path, int width, int height) {
        InputStream in = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                in = new File(path).exists() ? new FileInputStream(path) : context.getContentResolver().openInputStream(Uri.parse(path));
            } else if (!TextUtils.isEmpty(uri)) {
                in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), Uri.parse(uri));
            }
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Where recorded voices are kept.
     */
    public static String getRecordDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "record");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getFeedbackEmail() {
        return "feedback@garritec.example";
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("fake_call", Context.MODE_PRIVATE);
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getTypeLabel(Context context, int protocol) {
        return protocol == 0 ? "SMS" : "MMS";
    }

    /**
     * Opens the phone's messaging app.
     */
    public static Intent getLaunchIntent(Context context) {
        return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
    }
}
