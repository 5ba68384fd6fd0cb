/*
 * Looks up ringtone titles and plays ringtones by URI or URL on separate threads, each replacing
 * whatever is playing. stopRingtone ends and releases playback; the delayed message queued by
 * MessageHelper's save triggers it through StopRingtoneHandler.
 */
package com.garritec.fakecall.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.garritec.fakecall.R;

/**
 * Holds at most one MediaPlayer, shared with the play threads under this object's lock. Starting a
 * new ringtone stops and releases the current one first.
 */
public class RingtoneHelper {
	private static RingtoneHelper instance;
	/**
	 * Written only by the play threads and stopRingtone, all under this object's monitor; null
	 * whenever nothing is held.
	 */
	MediaPlayer mediaPlayer;

	private RingtoneHelper() {
	}

	public static RingtoneHelper getInstance() {
		if (instance == null) {
			instance = new RingtoneHelper();
		}
		return instance;
	}

	public String getRingtoneTitle(Context context, String ringtoneUri) {
		String ringtoneName = "";
		try {
			// A null or empty URI, a URI with no ringtone behind it, or any thrown failure leaves
			// the name empty.
			if (ringtoneUri != null && !ringtoneUri.equals("")) {
				Ringtone ringtone = RingtoneManager.getRingtone(context,
						Uri.parse(ringtoneUri));
				if (ringtone != null) {
					ringtoneName = ringtone.getTitle(context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error er) {
			er.printStackTrace();
		}
		// An empty or null title becomes the localized word for silence in lowercase; with a null
		// context the looked-up value is returned unchanged.
		if (context != null && (ringtoneName == null || ringtoneName.equals(""))) {
			ringtoneName = context.getString(R.string.silence).toLowerCase();
		}
		return ringtoneName;
	}

	public void playRingtoneUri(Context context, Uri uri, int streamType,
			boolean isLooping) {
		// Returns at once; the thread stops the current player and starts the new one, so playback
		// begins only after preparation finishes.
		RingtonePlayThread ringtonePlayThread = new RingtonePlayThread(this,
				streamType, context, uri, isLooping);
		ringtonePlayThread.start();
	}

	public void playRingtone(Context context, String url, int streamType,
			boolean isLooping) {
		StringRingtonePlayThread ringtonePlayThread = new StringRingtonePlayThread(
				this, streamType, url, isLooping, context);
		ringtonePlayThread.start();
	}

	/**
	 * Shares the monitor with the play threads, so it waits for a preparation in progress before
	 * releasing. Calling it with nothing held only resets the field.
	 */
	public synchronized void stopRingtone() {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
				mediaPlayer.release();
			}
			mediaPlayer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
