/*
 * Holds the app's preferences in memory in one lazily created instance. The constructor reads
 * every value once from the preferences that ContactPhotoLoader.getPrefs returns, the setters
 * change only the in-memory copy, and save writes all of them back in one edit. A setter's change
 * is lost unless save is called. A value that other code writes to the preferences is not seen
 * until a new instance is created.
 */
package com.garritec.fakecall.obj;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.garritec.fakecall.helper.ContactPhotoLoader;

/**
 * The app's preferences, read once and written together by save.
 */
public class AdStateStore {
    private static AdStateStore instance;

    private boolean restoreTab;
    private int currentTab;
    private int promptCount;
    private int languageIndex;
    private int dateFormatIndex;
    private boolean insertCallLog;
    private String ringtone;
    private long lastShownTime;

    private AdStateStore(Context context) {
        SharedPreferences prefs = ContactPhotoLoader.getPrefs(context);
        // Defaults on a first run are no tab restore, tab 0, no prompts counted, language and date
        // format index 0, no call-log insert and a last-shown time of 0.
        restoreTab = prefs.getBoolean("restore_tab", false);
        currentTab = prefs.getInt("current_tab", 0);
        promptCount = prefs.getInt("prompt_count", 0);
        languageIndex = prefs.getInt("language_index", 0);
        dateFormatIndex = prefs.getInt("date_format_index", 0);
        insertCallLog = prefs.getBoolean("insert_call_log", false);
        // A new call rings with the phone's own ringtone until the user picks another.
        ringtone = prefs.getString("ringtone", Settings.System.DEFAULT_RINGTONE_URI.toString());
        lastShownTime = prefs.getLong("last_shown_time", 0);
    }

    public static AdStateStore getInstance(Context context) {
        // Only the first call's context is used, and only its application context is passed on;
        // later calls get the same instance whatever context they pass.
        if (instance == null) instance = new AdStateStore(context.getApplicationContext());
        return instance;
    }

    public void save(Context context) {
        // All eight values go into one editor, so they are written together; apply updates the
        // in-memory preferences at once and writes to disk in the background.
        ContactPhotoLoader.getPrefs(context).edit()
                .putBoolean("restore_tab", restoreTab)
                .putInt("current_tab", currentTab)
                .putInt("prompt_count", promptCount)
                .putInt("language_index", languageIndex)
                .putInt("date_format_index", dateFormatIndex)
                .putBoolean("insert_call_log", insertCallLog)
                .putString("ringtone", ringtone)
                .putLong("last_shown_time", lastShownTime)
                .apply();
    }

    public boolean isRestoreTab() {
        return restoreTab;
    }

    public void setRestoreTab(boolean restoreTab) {
        this.restoreTab = restoreTab;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public int getPromptCount() {
        return promptCount;
    }

    public void setPromptCount(int promptCount) {
        this.promptCount = promptCount;
    }

    public int getLanguageIndex() {
        return languageIndex;
    }

    public void setLanguageIndex(int languageIndex) {
        this.languageIndex = languageIndex;
    }

    public int getDateFormatIndex() {
        return dateFormatIndex;
    }

    public void setDateFormatIndex(int dateFormatIndex) {
        this.dateFormatIndex = dateFormatIndex;
    }

    public boolean isInsertCallLog() {
        return insertCallLog;
    }

    public void setInsertCallLog(boolean insertCallLog) {
        this.insertCallLog = insertCallLog;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public void setLastShownTime(long lastShownTime) {
        this.lastShownTime = lastShownTime;
    }
}
