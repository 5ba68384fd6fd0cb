/*
 * Holds one scheduled fake call's details and drives its sound through the single RingtoneHelper
 * instance. startRinging plays the chosen ringtone looping on the ring stream and starts a
 * repeating vibration. stopRinging cancels both and then plays the chosen voice once on the
 * voice-call stream. The string fields start as empty strings rather than null, and an empty
 * ringtone or voice means no sound for that step.
 */
package com.garritec.fakecall.obj;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.ContactsContract;

import com.garritec.fakecall.helper.RingtoneHelper;

/**
 * A scheduled fake call. state is 0 until the call has rung and been logged, then 1.
 */
public class CallData {
    private long id;
    private String name = "";
    private String number = "";
    /**
     * The type defaults to mobile until set; getNumberTypeValue gives the raw type and
     * getNumberType(Context) gives its label.
     */
    private int numberType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
    private String photoUri = "";
    private String photoPath = "";
    private String customPhotoPath = "";
    /**
     * ringtone and voice are compared with equals(""), so setting either to null makes
     * startRinging or stopRinging throw a NullPointerException.
     */
    private String ringtone = "";
    private String voice = "";
    private int uiIndex;
    private long date;
    private int status;
    private int state;
    /**
     * keepAwake and vibrate default to true, so a new call vibrates unless setVibrate(false) is
     * called.
     */
    private boolean keepAwake = true;
    private boolean vibrate = true;

    /**
     * The label of the number's phone type, such as "Mobile".
     */
    public String getNumberType(Context context) {
        // getTypeLabel looks up the label for the stored type in the app's resources and is given
        // an empty string as the custom label.
        return ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), numberType, "").toString();
    }

    /**
     * Rings on the ring stream until stopped, vibrating as well when asked.
     */
    public void startRinging(Context context) {
        if (!ringtone.equals("")) {
            RingtoneHelper.getInstance().playRingtone(context, ringtone, AudioManager.STREAM_RING, true);
        }
        // The pattern waits 0 ms, vibrates for 1000 ms and pauses for 1000 ms. The repeat index 0
        // restarts it from the beginning, so it keeps going until stopRinging cancels it.
        if (vibrate) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 1000, 1000}, 0);
        }
    }

    /**
     * Stops ringing and plays the caller's voice, if one was chosen.
     */
    public void stopRinging(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
        // The ring is stopped first, and the voice then starts with looping off, so it plays once.
        RingtoneHelper.getInstance().stopRingtone();
        if (!voice.equals("")) {
            RingtoneHelper.getInstance().playRingtone(context, voice, AudioManager.STREAM_VOICE_CALL, false);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getNumberTypeValue() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getCustomPhotoPath() {
        return customPhotoPath;
    }

    public void setCustomPhotoPath(String customPhotoPath) {
        this.customPhotoPath = customPhotoPath;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getUiIndex() {
        return uiIndex;
    }

    public void setUiIndex(int uiIndex) {
        this.uiIndex = uiIndex;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isKeepAwake() {
        return keepAwake;
    }

    public void setKeepAwake(boolean keepAwake) {
        this.keepAwake = keepAwake;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }
}
