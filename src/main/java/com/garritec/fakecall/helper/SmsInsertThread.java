/*
 * Background thread that copies a message's date, address, body and type into the system SMS
 * provider, keeping the provider write off the caller's thread.
 */
package com.garritec.fakecall.helper;

import android.content.ContentValues;
import android.content.Context;
import android.provider.Telephony.Sms;

import com.garritec.fakecall.obj.MessageData;

final class SmsInsertThread extends Thread {
	final MessageData msg;
	final Context context;

	SmsInsertThread(MessageData msg, Context context) {
		super();
		this.msg = msg;
		this.context = context;
	}

	@Override
	public void run() {
		ContentValues values = new ContentValues();
		values.put(Sms.DATE, msg.getDate());
		values.put(Sms.ADDRESS, msg.getAddress());
		values.put(Sms.BODY, msg.getBody());
		values.put(Sms.TYPE, msg.getMessageType());
		try {
			context.getContentResolver().insert(Sms.CONTENT_URI, values);
		} catch (Exception e) {
			// A failed insert is reported with a fixed screen-view label rather than as an
			// exception, then printed.
			AnalyticsHelper.trackScreen(context, "插入短信数据库失败");
			e.printStackTrace();
		}
	}
}
