/*
 * Records a finished fake call. It marks the stored call record, loads it, fills in missing values
 * and builds a call-log row. Missed calls also raise a notification that opens the system call
 * log. The row is written by CallLogInsertThread only when the insert call log setting is on.
 */
package com.garritec.fakecall.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.support.v4.app.NotificationCompat;

import com.garritec.fakecall.R;
import com.garritec.fakecall.obj.AdStateStore;
import com.garritec.fakecall.obj.CallData;

public class MissedCallHelper {
	public static void logMissedCall(Context context, long id) {
		logCall(context, id, CallLog.Calls.MISSED_TYPE, 0);
	}

	public static void logCall(Context context, long id, int callType,
			long duration) {
		// The state is updated before loading, so the loaded record already carries it.
		CallRecordLoader.getInstance().updateState(context, id, 1);
		CallData call = CallRecordLoader.getInstance().loadCall(context, id);
		// Only a record with a non-zero id goes on; otherwise nothing is logged or shown.
		if (call.getId() != 0) {
			// Example: a record with date 0, number "" and name "" is logged at the current time
			// with number "-1", and its missed-call notification shows "-1" as the caller.
			if (call.getDate() == 0) {
				call.setDate(System.currentTimeMillis());
			}
			if (call.getNumber().equals("")) {
				call.setNumber("-1");
			}
			switch (call.getStatus()) {
			case -1:
				call.setNumber("-1");
				break;
			}

			ContentValues values = new ContentValues();
			values.put(CallLog.Calls.TYPE, callType);
			values.put(CallLog.Calls.NUMBER, call.getNumber());
			values.put(CallLog.Calls.CACHED_NAME, call.getName());
			values.put(CallLog.Calls.DATE, call.getDate());
			values.put(CallLog.Calls.NUMBER, call.getNumber());

			// Outgoing and incoming calls keep the given duration, and missed calls get 0 plus a
			// notification. Any other type is stored without a duration and shows no notification.
			switch (callType) {
			case CallLog.Calls.OUTGOING_TYPE:
			case CallLog.Calls.INCOMING_TYPE:
				values.put(CallLog.Calls.DURATION, duration);
				break;
			case CallLog.Calls.MISSED_TYPE:
				values.put(CallLog.Calls.DURATION, 0);
				showMissedCallNotification(context, call);
				break;
			}
			// The notification above is shown even when this setting is off; only the call-log
			// write depends on it.
			if (AdStateStore.getInstance(context).isInsertCallLog()) {
				CallLogInsertThread insertThread = new CallLogInsertThread(
						context, values);
				insertThread.start();
			}
		}
	}

	private static void showMissedCallNotification(Context context,
			CallData call) {
		try {
			String caller = call.getName();
			// An empty name falls back to the number, which logCall has already made non-empty.
			if (caller.equals("")) {
				caller = call.getNumber();
			}

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setAutoCancel(true);
			builder.setShowWhen(false);
			builder.setDefaults(5);
			try {
				builder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
			} catch (Exception ex) {
				// Fall back to the older missed call icon
				builder.setSmallIcon(android.R.drawable.sym_call_missed);
				ex.printStackTrace();
			}
			builder.setTicker(context.getString(R.string.missed_call_from) + " "
					+ caller);
			builder.setContentTitle(context.getString(R.string.missed_call));
			builder.setContentText(caller);
			// A VIEW intent with the call log content type opens the system's call log; NEW_TASK
			// lets it start from a non-activity context.
			Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent
					.setType(CallLog.Calls.CONTENT_TYPE);
			builder.setContentIntent(PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification id is the call id cast to int, so a repeat for the same call
			// replaces the earlier notification.
			manager.notify((int) call.getId(), builder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
