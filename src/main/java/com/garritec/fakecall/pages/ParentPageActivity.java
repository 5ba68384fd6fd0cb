/*
 * Runs a simulated incoming call. onCreate reads the call id, screen index and preview flag from
 * the intent, loads or builds CallData, starts ringing, posts the incoming notification and
 * schedules message 1 on timeoutHandler 45 s later. Subclasses call setLayout after super.onCreate
 * and assign the shared views (nameView, numberView, timerView, incomingCallView,
 * fullScreenLayout) that answer and the proximity handling rely on. answer switches audio to
 * communication mode, starts the timer and swaps in the ongoing notification. rejectCall and
 * endCall write a call-log entry unless previewing, then releaseCall undoes ringing,
 * notifications, bitmaps, audio mode and wake lock before finish; onDestroy calls releaseCall
 * again, so it runs twice on those paths.
 */
package com.garritec.fakecall.pages;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.CallLog;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garritec.fakecall.R;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.helper.CallRecordLoader;
import com.garritec.fakecall.helper.CallStateMonitor;
import com.garritec.fakecall.helper.CallWakeLockHelper;
import com.garritec.fakecall.helper.ContactPhotoLoader;
import com.garritec.fakecall.helper.LanguageHelper;
import com.garritec.fakecall.helper.MissedCallHelper;
import com.garritec.fakecall.helper.ResourceBitmapLoader;
import com.garritec.fakecall.helper.RingtoneHelper;
import com.garritec.fakecall.obj.AdStateStore;
import com.garritec.fakecall.obj.CallData;

import java.util.Locale;

/**
 * Registered in onResume as the proximity listener, so that onSensorChanged can blank the screen
 * during an answered call.
 */
public class ParentPageActivity extends Activity implements SensorEventListener{

	@SuppressWarnings("unused")
	Locale locale;

	/**
	 * Read from the "ui_index" extra, defaulting to 0. Subclasses use it to pick a layout, and
	 * configureNotification uses it to pick a fallback icon.
	 */
	public int uiIndex;
	/**
	 * Read from the "id" extra. In a real call, 0 means no stored record, so a default CallData is
	 * built instead.
	 */
	long callId;
	/**
	 * When true, no call-log entry is written and ContactPhotoLoader.inCall stays false, so
	 * onPause never reposts notifications for a preview.
	 */
	boolean isPreview;
	CallData callData;

	TextView nameView;
	TextView numberView;
	Chronometer timerView;
	TextView incomingCallView;

    private SensorManager sensorManager;
    private Sensor proximitySensor;

	private AudioManager audioManager;

	private NotificationManager notificationManager;
	private final int ringingNotificationId = 1;
	private final int ongoingNotificationId = 2;
	private final int incomingNotificationId = 10001;
	private final int answeredNotificationId = 10002;

    /**
     * Assigned by each subclass. It is shown as a cover by blackScreen while the proximity sensor
     * reads near.
     */
    RelativeLayout fullScreenLayout;
    /**
     * Cached by getContactPhoto for the subclasses. Both bitmaps are recycled in releaseCall.
     */
    private Bitmap contactPhoto;
	private Bitmap fallbackPhoto;

    /**
     * Message 1 is posted 45 s after onCreate and removed by answer, stopRingTimeout and
     * releaseCall. Message 2 is posted 60 s after pausing an answered call and removed by onResume
     * and releaseCall.
     */
    private Handler timeoutHandler = new TimeoutHandler(this);
    boolean answered;

	/**
	 * Shared setup for both notifications. The title falls back to the number when the name is
	 * empty, and the ticker is set only before answering. The large icon is the contact photo at
	 * 48 dp times density (density 2.0 gives 96×96 px); otherwise it is a bundled drawable chosen
	 * by uiIndex. An index outside the switch, such as 0, gets no large icon.
	 */
	private void configureNotification(NotificationCompat.Builder notification) {
		notification.setAutoCancel(false);
		notification.setShowWhen(false);
		notification.setDefaults(32);
		if(!answered){
			notification.setTicker(callData.getName().equals("") ? callData.getNumber() : callData.getName());
		}
		notification.setContentTitle(callData.getName().equals("") ? callData.getNumber() : callData.getName());
		// Targets the runtime class, so tapping the notification reopens the same subclass.
		// FLAG_UPDATE_CURRENT with request code 0 reuses any earlier pending intent for it.
		Intent intent = new Intent(this, this.getClass());
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setContentIntent(pendingIntent);
		notification.setSmallIcon(android.R.drawable.stat_sys_phone_call);

		int size = (int) (48 * com.baselib.utils.DisplayUtils.getDensity(this));
        fallbackPhoto = ContactPhotoLoader.loadContactPhoto(this, callData.getPhotoUri(), callData.getPhotoPath(), size, size);
		if(fallbackPhoto == null){
			switch(this.uiIndex){
			case 1:
			case 5:
			case 6:
			case 12:
			case 7:
				fallbackPhoto = ResourceBitmapLoader.loadBitmap(this, android.R.drawable.stat_sys_phone_call, size, size);
				break;
			case 8:
			case 2:
			case 3:
				fallbackPhoto = ResourceBitmapLoader.loadBitmap(this, R.drawable.android_44x_picture_unknown, size, size);
				break;
			case 13:
			case 4:
				fallbackPhoto = ResourceBitmapLoader.loadBitmap(this, R.drawable.android_50x_img_no_image, size, size);
				break;
			case 9:
				fallbackPhoto = ResourceBitmapLoader.loadBitmap(this, R.drawable.android_23x_picture_unknown, size, size);
				break;
			case 10:
			case 11:
				fallbackPhoto = ResourceBitmapLoader.loadBitmap(this, R.drawable.s2_call_img_unknown, size, size);
				break;
			}
		}

		if (fallbackPhoto != null && !fallbackPhoto.isRecycled()) {
			notification.setLargeIcon(fallbackPhoto);
		}
	}

    /**
     * Logs the call as missed for real calls, then tears down and finishes.
     */
    public void rejectCall() {
		if (!isPreview) {
			MissedCallHelper.logMissedCall(this, callId);
		}
		releaseCall();
		finish();
    }

    /**
     * Logs an incoming call with callDuration as its length, then tears down and finishes.
     */
    public void endCall() {
		if (!isPreview) {
			MissedCallHelper.logCall(this, callId, CallLog.Calls.INCOMING_TYPE, callDuration);
		}
		releaseCall();
		finish();
    }
    
	@SuppressWarnings("deprecation")
	private void releaseCall() {
		ContactPhotoLoader.inCall = false;
		this.answered = false;
		// Drops any pending timeout, so neither message is delivered after the screen is gone.
		this.timeoutHandler.removeMessages(1);
		this.timeoutHandler.removeMessages(2);

		this.notificationManager.cancel(incomingNotificationId);
		this.notificationManager.cancel(answeredNotificationId);

		if (this.contactPhoto != null && !this.contactPhoto.isRecycled()) {
			this.contactPhoto.recycle();
		}
		if (this.fallbackPhoto != null && !this.fallbackPhoto.isRecycled()) {
			this.fallbackPhoto.recycle();
		}
		
		CallStateMonitor.getInstance().stop();
		RingtoneHelper.getInstance().stopRingtone();
		// The vibration startRinging began repeats until cancelled.
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).cancel();
		try {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsHelper.trackException(this, "ParentPageActivity/destroy", e, true);
		}
		CallWakeLockHelper.release(this);
		Glide.get(this).clearMemory();
	}

	/**
	 * Called from onCreate and from onPause while unanswered. Exceptions and Errors are caught and
	 * tracked, so a notification failure never ends the call screen.
	 */
	private void showIncomingNotification() {
		try {
			NotificationCompat.Builder incomingNotification = new NotificationCompat.Builder(this);
			configureNotification(incomingNotification);
			incomingNotification.setContentText(getString(R.string.incoming_call));
			this.notificationManager.notify(incomingNotificationId, incomingNotification.build());
		} catch (Exception e) {
			AnalyticsHelper.trackException(this, "ParentPageActivity/incomingNotification/exception", e, true);
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
			AnalyticsHelper.trackException(this, "ParentPageActivity/incomingNotification/error", e, true);
		}
	}

	private void showOngoingNotification() {
		try {
			// The incoming notification is removed first, so only one call notification is visible
			// after answering.
			this.notificationManager.cancel(incomingNotificationId);
			NotificationCompat.Builder answeredNotification = new NotificationCompat.Builder(this);
			configureNotification(answeredNotification);
			answeredNotification.setContentText(getString(R.string.ongoing_call));
			// Ongoing, so the user cannot swipe it away while the simulated call lasts.
			answeredNotification.setOngoing(true);
			this.notificationManager.notify(answeredNotificationId, answeredNotification.build());
		} catch (Exception e) {
			AnalyticsHelper.trackException(this, "ParentPageActivity/answerNotification/exception", e, true);
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
			AnalyticsHelper.trackException(this, "ParentPageActivity/answerNotification/error", e, true);
		}
	}

	/**
	 * Reverses blackScreen by hiding the cover and clearing the fullscreen and no-limits window
	 * flags.
	 */
	private void lightScreen() {
		try {
			fullScreenLayout.setVisibility(View.GONE);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags&=~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} catch (Exception e) {
			AnalyticsHelper.trackException(this, "ParentPageActivity/lightScreen", e, false);
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the cover layout and makes the window fullscreen without layout limits, so the cover
	 * hides the status bar as well.
	 */
	private void blackScreen() {
		try {
			fullScreenLayout.setVisibility(View.VISIBLE);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags|=WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} catch (Exception e) {
			AnalyticsHelper.trackException(this, "ParentPageActivity/blackScreen", e, false);
			e.printStackTrace();
		}
	}
    
	/**
	 * Lazily loads and caches the photo. The size arguments matter only on a load; later calls
	 * return the cached bitmap whatever size they ask for. A null result is not cached, so each
	 * call retries the load.
	 */
	public Bitmap getContactPhoto(int widthDp, int heightDp){
		if(contactPhoto == null || contactPhoto.isRecycled()){
			contactPhoto = ContactPhotoLoader.loadContactPhoto(this, callData.getPhotoUri(), callData.getPhotoPath(), widthDp, heightDp);
		}
		return contactPhoto;
	}
	
	/**
	 * Order matters: removing message 1 first stops the 45 s ring timeout for an answered call.
	 * The chronometer base is set to elapsedRealtime, so the timer starts at 00:00. The ongoing
	 * notification comes last and reads answered, which is already true, so no ticker is set.
	 */
	public void answer(){
		this.answered = true;
    	timeoutHandler.removeMessages(1);
		RingtoneHelper.getInstance().stopRingtone();
    	CallWakeLockHelper.release(this);
    	setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    	audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    	audioManager.setSpeakerphoneOn(false);
    	callData.stopRinging(this);
        incomingCallView.setVisibility(View.GONE);
        timerView.setVisibility(View.VISIBLE);
        timerView.setBase(SystemClock.elapsedRealtime());
        timerView.start();
        // The tick listener receives this activity.
        timerView.setOnChronometerTickListener(new ChronometerTickListener(this));
        showOngoingNotification();
	}
	
	public void setLayout(int viewId){
		// Only on API 21 exactly, the root is inflated by hand and forced to a software layer. If
		// inflation returns null, the plain setContentView(int) path is used instead.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View rootView = inflater.inflate(viewId, null);
			if (rootView != null){
				try {
					rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				} catch (Exception e) {
					e.printStackTrace();
					AnalyticsHelper.trackException(this, "IncallBaseActivity/setView", e, true);
				}
			}
			if (rootView == null) {
				setContentView(viewId);
			} else {
				setContentView(rootView);
			}
		} else {
			setContentView(viewId);
		}
	}
	
	/**
	 * Removes the 45 s ring timeout, for a screen that hands the answered call to another one.
	 */
	void stopRingTimeout(){
		timeoutHandler.removeMessages(1);
	}

	public boolean isSpeakerOn(){
		return audioManager.isSpeakerphoneOn();
	}
	
	/**
	 * Flips the current speaker state. Subclasses read isSpeakerOn afterwards to choose the button
	 * image.
	 */
	public void toggleSpeaker(){
    	audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());
	}

	/**
	 * Logged as the call length by endCall; nothing in this class assigns it.
	 */
	int callDuration;
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	/**
	 * The empty-string prefix keeps a null manufacturer from throwing. When the manufacturer
	 * string contains the listed name, readings up to 3.0 count as near, and 3.0 itself is near;
	 * on other devices only exactly 0.0 is near.
	 */
	private boolean isNearSensor(float value){
		return ("" + Build.MANUFACTURER).trim().toLowerCase(Locale.US).contains("motorola") ? (value <= 3.0f) : (value == 0.0f);
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		float value = event.values[0];
    	// Proximity is ignored until the call is answered, so the ringing screen is never covered.
    	if(answered){
    		if(isNearSensor(value)){
    			blackScreen();
    		}else{
    			lightScreen();
    		}
    	}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
        }
        
        super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras default to 0, 0 and false.
		callId = getIntent().getLongExtra("id", 0);
		uiIndex = getIntent().getIntExtra("ui_index", 0);
		isPreview = getIntent().getBooleanExtra("is_preview", false);
		if(isPreview){
			callData = new CallData();
			String selectedRingtoneURI = AdStateStore.getInstance(this).getRingtone();
			
			if(!selectedRingtoneURI.equals("")){
				callData.setRingtone(selectedRingtoneURI);
			}
		}else{
			// Record id 0 is only tracked for analytics, and a null from the loader falls through
			// to the default CallData below.
			if(callId == 0){
				AnalyticsHelper.trackScreen(this, "ParentPageActivity/id == 0");
			}else{
				callData = CallRecordLoader.getInstance().load(this, callId);
			}
			
			if(callData == null){
				callData = new CallData();
				String selectedRingtoneURI = AdStateStore.getInstance(this).getRingtone();
				
				if(!selectedRingtoneURI.equals("")){
					callData.setRingtone(selectedRingtoneURI);
				}
			}
			// Set only for real calls. onPause reads it to decide whether to repost notifications,
			// and releaseCall clears it.
			ContactPhotoLoader.inCall = true;
		}
		this.answered = false;
		this.locale = LanguageHelper.changeLanguage(this, AdStateStore.getInstance(this).getLanguageIndex());
		
		// Paired with stop() in releaseCall.
		CallStateMonitor.getInstance().register(this);
    	// Lets the ringing screen wake the device and appear over the lock screen.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		setVolumeControlStream(AudioManager.STREAM_RING);
		// Ringtone mode and stream are set before startRinging, so the ring plays on the ringer
		// volume.
		audioManager.setMode(AudioManager.MODE_RINGTONE);
		callData.startRinging(this);
		if(callData.isKeepAwake()){
			CallWakeLockHelper.acquire(this, true);
		}
		
		// Must be assigned before showIncomingNotification, and before releaseCall uses it.
		this.notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		this.showIncomingNotification();

		timeoutHandler.sendEmptyMessageDelayed(1, 45000);
		
		// Display analytics are skipped for previews and for the Android50xReceiveActivity
		// subclass.
		if(!isPreview && !(this instanceof Android50xReceiveActivity)){
			AnalyticsHelper.trackScreen(this, " 统计来电：显示");
			AnalyticsHelper.trackEvent(this, "来电界面", "来电界面显示", "界面索引 = " + uiIndex);
		}
	}

	@Override
	public void onDestroy() {
		releaseCall();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_CALL calls answer without checking answered.
        switch (keyCode) {
            case KeyEvent.KEYCODE_CALL:
            	this.answer();
                break;
            case KeyEvent.KEYCODE_ENDCALL:
            	this.endCall();
                break;
            // Back is always consumed, so it cannot dismiss a ringing call; it ends the call only
            // once answered.
            case KeyEvent.KEYCODE_BACK:
            	if(this.answered){
                	this.endCall();
            	}
    			return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistered here and registered again in onResume, so the sensor is not polled while
		// the screen is hidden.
		if(this.sensorManager != null){
			this.sensorManager.unregisterListener(this);
		}
		// While a real call is active, the notification is reposted when the screen is left. An
		// answered call also gets message 2 after 60 s unless onResume removes it first.
		if(ContactPhotoLoader.inCall){
    		if(this.answered){
    	    	this.timeoutHandler.sendEmptyMessageDelayed(2, 60000);
    			this.showOngoingNotification();
    		}else{
    			this.showIncomingNotification();
    		}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	    // The sensor is looked up once. On a device without a proximity sensor the lookup repeats
	    // on each resume and registration is skipped.
	    if(this.sensorManager == null || proximitySensor == null){
			sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		    proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	    }
	    if(sensorManager != null && proximitySensor != null){
		    sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
	    }
	    timeoutHandler.removeMessages(2);
	}

}
