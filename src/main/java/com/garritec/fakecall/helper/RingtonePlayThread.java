/*
 * Worker that replaces the helper's shared MediaPlayer with a new one for a URI on the given audio
 * stream, optionally looping, and starts it.
 */
package com.garritec.fakecall.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

class RingtonePlayThread extends Thread {
	final RingtoneHelper owner;
	final int streamType;
	final Context context;
	final Uri uri;
	final boolean looping;

	RingtonePlayThread(RingtoneHelper owner, int streamType,
			Context context, Uri uri, boolean looping) {
		super();
		this.owner = owner;
		this.streamType = streamType;
		this.context = context;
		this.uri = uri;
		this.looping = looping;
	}

	@Override
	public void run() {
		// The owner's lock keeps a concurrent play or stop from interleaving with this one.
		synchronized (owner) {
			try {
				// Java monitors are re-entrant, so the synchronized stopRingtone can run here
				// while this thread already holds the owner's lock.
				owner.stopRingtone();
				owner.mediaPlayer = new MediaPlayer();
				owner.mediaPlayer.setAudioStreamType(streamType);
				owner.mediaPlayer.setDataSource(context.getApplicationContext(),
						uri);
				// prepare blocks until the source is ready, which is why this runs on its own
				// thread rather than the caller's.
				owner.mediaPlayer.prepare();
				owner.mediaPlayer.setLooping(looping);
				owner.mediaPlayer.start();
			} catch (Exception e) {
				// A failure is reported as fatal with the URI in its description. A player created
				// before the failure stays in the field until the next stop or play releases it.
				AnalyticsHelper.trackException(
						context, "PlayRingUtils url = " + uri.toString(),
						e, true);
				e.printStackTrace();
			}
		}
	}
}
