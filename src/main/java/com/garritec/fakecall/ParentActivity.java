/*
 * Base activity for the app's screens. On every create it applies the stored language index and
 * keeps the resulting Locale in a static field, then routes the volume keys to the music stream.
 */
package com.garritec.fakecall;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garritec.fakecall.helper.LanguageHelper;
import com.garritec.fakecall.obj.AdStateStore;

import java.util.Locale;

public class ParentActivity extends AppCompatActivity {

    /**
     * Shared by every subclass and overwritten by each onCreate; SettingActivity reads it to
     * format dates and to name the current language.
     */
    public static Locale locale;

    @Override
    public void onConfigurationChanged(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

        if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {

        } else if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {

        }

        super.onConfigurationChanged(config);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language is applied after this call and before subclasses call setContentView, so
        // their layouts load under the chosen locale.
        super.onCreate(savedInstanceState);

        // switch language
        locale = LanguageHelper.changeLanguage(this, AdStateStore.getInstance(ParentActivity.this).getLanguageIndex());

        // setVolumeControlStream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }


}
