/*
 * Dialog button handler that opens the system's application-details settings screen for this app,
 * where the user can grant permissions the app was refused.
 */
package com.garritec.fakecall.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class AppSettingsClickListener implements DialogInterface.OnClickListener {
	final PermissionHelper owner;
	final Context context;

	AppSettingsClickListener(PermissionHelper owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The "package:" scheme plus the package name builds the URI that selects this app's
			// details page.
			Uri packageURI = Uri
					.parse("package:" + context.getPackageName());
			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					packageURI);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
