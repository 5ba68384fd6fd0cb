package com.garritec.fakecall.helper;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 stops the ringtone. Other messages are ignored.
 */
final class StopRingtoneHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			RingtoneHelper.getInstance().stopRingtone();
			break;
		}
	}
}
