/*
 * Runtime permission checks for storage, call log, contacts and microphone, each returning true
 * only when the permission is already granted. Otherwise the system request is started through the
 * activity or a fragment with a fixed request code. The answer arrives later in that component's
 * permission-result callback. showPermissionDeniedDialog offers a shortcut to the app's settings
 * page after a refusal.
 */
package com.garritec.fakecall.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.garritec.fakecall.R;

public class PermissionHelper {
	/**
	 * Created on the first getInstance call and kept for the process; the helper holds no other
	 * state.
	 */
	private static PermissionHelper instance;

	private PermissionHelper() {
	}

	public static PermissionHelper getInstance() {
		if (instance == null) {
			instance = new PermissionHelper();
		}
		return instance;
	}

	/**
	 * Same contract as requestPermission, but the request goes through the fragment, so the result
	 * reaches the fragment's callback instead of the activity's.
	 */
	private boolean requestPermissionWithFragment(Activity context,
			Fragment fragment, String permission, int requestId, String message) {
		boolean ret = true;
		try {
			if (ContextCompat.checkSelfPermission(context,
					permission) != PackageManager.PERMISSION_GRANTED) {
				fragment.requestPermissions(new String[] { permission },
						requestId);
				// False here means a request is pending, not that it was refused.
				ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed check also returns false, with no request started.
			ret = false;
		}
		return ret;
	}

	private boolean requestPermission(Activity context, String permission,
			int requestId, String message) {
		boolean ret = true;
		try {
			if (ContextCompat.checkSelfPermission(context,
					permission) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(context,
						new String[] { permission }, requestId);
				ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} catch (Error er) {
			er.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public void showPermissionDeniedDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.permission_deny_tip));
		// The positive button opens this app's details settings page; the negative button only
		// dismisses the dialog.
		builder.setPositiveButton(R.string.setting, new AppSettingsClickListener(this, context));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * At start: the storage that voices and photos are read from.
	 */
	public void checkPermissions(Activity context) {
		// The result is discarded; the outcome comes back through the activity's permission
		// callback with request code 3.
		checkWriteStoragePermission(context);
	}

	/**
	 * The home screen's prompt: writing the call log, which the insert call log setting needs.
	 */
	public void askPermissions(Activity context) {
		checkWriteCallLogPermission(context);
	}

	public boolean checkWriteCallLogPermission(Activity context) {
		boolean ret = true;
		// Below Jelly Bean the method returns true without asking.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ret = requestPermission(context, Manifest.permission.WRITE_CALL_LOG,
					1, context.getString(R.string.write_call_log_permission_tip));
		}
		return ret;
	}

	public boolean checkReadContactsPermission(Activity context,
			Fragment fragment) {
		// Request code 0 identifies the contacts answer in the fragment's callback.
		return requestPermissionWithFragment(context, fragment,
				Manifest.permission.READ_CONTACTS, 0,
				context.getString(R.string.contacts_permission_tip));
	}

	public boolean checkRecordAudioPermission(Activity context) {
		return requestPermission(context, Manifest.permission.RECORD_AUDIO,
				2, context.getString(R.string.record_audio_permission_tip));
	}

	public boolean checkWriteStoragePermissionForFragment(Activity context,
			Fragment fragment) {
		return requestPermissionWithFragment(context, fragment,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, 3,
				context.getString(R.string.write_external_storage_permission_tip));
	}

	public boolean checkWriteStoragePermission(Activity context) {
		// Uses request code 3, the same as the fragment variant above.
		return requestPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, 3,
				context.getString(R.string.write_external_storage_permission_tip));
	}
}
