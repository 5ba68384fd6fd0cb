/*
 * Delivers a fake message. Protocol 1 messages must pass MessageFilter; other protocols are
 * written to the SMS provider on a background thread. Inbox messages then get a status-bar
 * notification before being saved, while other types are only saved. Each save queues a delayed
 * ringtone stop through the shared static handler.
 */
package com.garritec.fakecall.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.provider.Telephony.Sms;
import android.support.v4.app.NotificationCompat;

import com.garritec.fakecall.R;
import com.garritec.fakecall.filter.MessageFilter;
import com.garritec.fakecall.obj.MessageData;

public class MessageHelper {
	/**
	 * Created when the class is first loaded, so it is bound to the looper of the thread that
	 * first touches MessageHelper; message 0 stops the ringtone.
	 */
	private static Handler handler = new StopRingtoneHandler();

	public static void showMessage(Context context, MessageData msg) {
		insertMessage(context, msg);
	}

	private static void insertMessage(Context context, MessageData msg) {
		// A protocol 1 message that the filter rejects ends here with nothing shown or saved; only
		// protocols other than 1 are inserted into the SMS provider.
		if (msg.getProtocol() == 1) {
			if (!MessageFilter.isAllowed(context, msg))
				return;
		} else {
			new SmsInsertThread(msg, context).start();
		}
		if (msg.getMessageType() == Sms.MESSAGE_TYPE_INBOX) {
			try {
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						context);
				builder.setAutoCancel(true);
				builder.setShowWhen(true);
				// Protocol 0 uses the SMS icon, any other protocol the MMS icon.
				if (msg.getProtocol() == 0) {
					builder.setSmallIcon(R.drawable.stat_notify_sms);
					builder.setContentTitle(ContactPhotoLoader.getTypeLabel(context,
							msg.getProtocol()));
				} else {
					builder.setSmallIcon(R.drawable.stat_notify_mms);
					builder.setContentTitle(ContactPhotoLoader.getTypeLabel(context,
							msg.getProtocol()));
				}
				// With no display name the ticker falls back to address and body: address "555"
				// and body "hi" give "555:hi".
				builder.setTicker(!msg.getDisplayName().equals("") ? msg
						.getDisplayName() : msg.getAddress() + ":"
						+ msg.getBody());

				builder.setContentTitle(!msg.getDisplayName().equals("") ? msg
						.getDisplayName() : msg.getAddress());
				builder.setContentText(msg.getBody());

				PendingIntent pendingIntent = PendingIntent.getActivity(context,
						0, ContactPhotoLoader.getLaunchIntent(context),
						PendingIntent.FLAG_UPDATE_CURRENT);

				builder.setContentIntent(pendingIntent);
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// The message id, cast to int, is the notification id, so a later message with the
				// same id replaces this notification.
				manager.notify((int) msg.getId(), builder.build());
				// An exception earlier in this block skips both the save and the delayed stop; it
				// is only reported and printed.
				saveMessageAndRefresh(context, msg);

				if (msg.isWakeUp()) {
					CallWakeLockHelper.setWakeLock(context, false);
				}
			} catch (Exception e) {
				AnalyticsHelper.trackException(context,
						"MessageUtils/insertMessage", e, false);
				e.printStackTrace();
			}
		} else {
			saveMessageAndRefresh(context, msg);
		}
	}

	private static void saveMessageAndRefresh(Context context, MessageData msg) {
		msg.save(context);
		if (handler != null) {
			// Stops the ringtone after a short delay
			handler.sendEmptyMessageDelayed(0, 6000);
		}
	}
}
