/*
 * Background thread that writes one prepared row into the system call log, keeping the provider
 * call off the caller's thread; a failure is reported to analytics as non-fatal and printed.
 */
package com.garritec.fakecall.helper;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

final class CallLogInsertThread extends Thread {
	final Context context;
	final ContentValues values;

	CallLogInsertThread(Context context, ContentValues values) {
		super();
		this.context = context;
		this.values = values;
	}

	@Override
	public void run() {
		try {
			context.getContentResolver().insert(
					CallLog.Calls.CONTENT_URI, values);
		} catch (Exception e) {
			AnalyticsHelper.trackException(context, "Utils/insertMissCall", e,
					false);
			e.printStackTrace();
		}
	}
}
