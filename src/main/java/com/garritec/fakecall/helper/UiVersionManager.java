/*
 * Chooses which fake incoming-call screen to show and remembers that choice. The UI index, the app
 * version code and one checked flag per Samsung model family are stored as JSON under the
 * mobile_check preference. detectDevice picks an index from manufacturer and SDK level. Once per
 * new app version, onVersionChanged refines Samsung devices by model string, and both methods save
 * the result. createActivityIntent turns an index into the matching activity intent, and getUiName
 * gives its display name.
 */
package com.garritec.fakecall.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garritec.fakecall.pages.Android23xActivity;
import com.garritec.fakecall.pages.Android40xActivity;
import com.garritec.fakecall.pages.Android44xActivity;
import com.garritec.fakecall.pages.Android50xIncomingActivity;
import com.garritec.fakecall.pages.Android60xActivity;
import com.garritec.fakecall.pages.SamsungS2Activity;
import com.garritec.fakecall.pages.SamsungS3S4Activity;
import com.garritec.fakecall.pages.SamsungS4_50x_Activity;
import com.garritec.fakecall.pages.SamsungS5Activity;
import com.garritec.fakecall.pages.SamsungS6Activity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UiVersionManager {
	/**
	 * Built on the first getInstance call, whose context loads the stored config; contexts passed
	 * to later calls are ignored.
	 */
	private static UiVersionManager instance;
	/**
	 * Positions are UI indexes 0–13, matching the cases in createActivityIntent; index 0 has an
	 * empty name.
	 */
	private final String[] deviceNames = new String[] { "", "Samsung Galaxy S6",
			"Android 4.4", "Android 4.1-4.3", "Android 5.0-5.1",
			"Samsung Galaxy S4", "Samsung Galaxy S3", "Samsung Galaxy S5",
			"Android 4.0.x", "Android 2.3.x", "Samsung Galaxy S2",
			"Samsung Galaxy S1", "Samsung Galaxy S4 (5.0)",
			"Android 6.0" };
	/**
	 * Stays 0 until loadConfig, detectDevice or a model match sets it; 0 opens the same activity
	 * as 2 and 3.
	 */
	private int uiIndex;
	/**
	 * App version code the stored config belongs to; onVersionChanged compares it with the running
	 * app's code.
	 */
	private int versionCode;
	/**
	 * Checked flags: each turns true the first time its family is tested, whether or not it
	 * matched, and is saved with the config.
	 */
	private boolean samsungS6Checked;
	private boolean samsungS5Checked;
	private boolean samsungS4Checked;
	private boolean samsungS450xChecked;
	private boolean samsungS3Checked;
	private boolean samsungS2Checked;
	private boolean samsungS1Checked;

	private UiVersionManager(Context context) {
		loadConfig(context);
	}

	public static UiVersionManager getInstance(Context context) {
		if (instance == null) {
			instance = new UiVersionManager(context);
		}
		return instance;
	}

	private void saveMobileCheck(Context context, String mobileCheck) {
		ContactPhotoLoader.getPrefs(context).edit()
				.putString("mobile_check", mobileCheck).apply();
	}

	// Each model family is checked only once; a match selects its UI
	private boolean matchDeviceModel(int uiIndex, String mobileModel) {
		boolean matched = false;
		// uiIndex both selects the family to test and is the value stored on a match; indexes
		// without a case return false and set nothing.
		switch (uiIndex) {
		case 1:
			if (!samsungS6Checked) {
				samsungS6Checked = true;
				// Matching is by substring on the lowercased model, so "sm-g920f" matches through
				// "g920".
				if (mobileModel.contains("g9200")
						|| mobileModel.contains("g9208")
						|| mobileModel.contains("g9209")
						|| mobileModel.contains("g9250")
						|| mobileModel.contains("g920")
						|| mobileModel.contains("g925")) {
					setUiIndex(uiIndex);
					matched = true;
				}
			}
			break;
		case 5:
			if (!samsungS4Checked) {
				samsungS4Checked = true;
				// S4 models are split by SDK level: "gt-i9505" selects 5 below Lollipop here, and
				// at Lollipop or above the same model selects 12 in the case further down.
				if ((mobileModel.contains("i9508")
						|| mobileModel.contains("i9502")
						|| mobileModel.contains("i959")
						|| mobileModel.contains("i9505")
						|| mobileModel.contains("i9507")
						|| mobileModel.contains("i9500"))
						&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
					setUiIndex(uiIndex);
					matched = true;
				}
			}
			break;
		case 6:
			if (!samsungS3Checked) {
				samsungS3Checked = true;
				if (mobileModel.contains("i9300")
						|| mobileModel.contains("i9308")
						|| mobileModel.contains("i9305")
						|| mobileModel.contains("i939")
						|| mobileModel.contains("i535")
						|| mobileModel.contains("e210s")
						|| mobileModel.contains("i747")
						|| mobileModel.contains("t999")) {
					setUiIndex(uiIndex);
					matched = true;
				}
			}
			break;
		case 7:
			if (!samsungS5Checked) {
				samsungS5Checked = true;
				if (mobileModel.contains("9006")
						|| mobileModel.contains("9008")
						|| mobileModel.contains("9009")
						|| mobileModel.contains("g900h")) {
					setUiIndex(uiIndex);
					matched = true;
				}
			}
			break;
		case 10:
			if (!samsungS2Checked) {
				samsungS2Checked = true;
				if (mobileModel.contains("9100")) {
					setUiIndex(uiIndex);
					matched = true;
				}
			}
			break;
		case 11:
			if (!samsungS1Checked) {
				samsungS1Checked = true;
				if (mobileModel.contains("9000")
						|| mobileModel.contains("9018")) {
					setUiIndex(uiIndex);
					matched = true;
				}
			}
			break;
		case 12:
			if (!samsungS450xChecked) {
				// The flag is set even when the SDK test fails, so an S4 checked below Lollipop is
				// not tested again here after a later version change.
				samsungS450xChecked = true;
				if ((mobileModel.contains("i9508")
						|| mobileModel.contains("i9502")
						|| mobileModel.contains("i959")
						|| mobileModel.contains("i9505")
						|| mobileModel.contains("i9507")
						|| mobileModel.contains("i9500"))
						&& (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
					setUiIndex(uiIndex);
					matched = true;
				}
			}
			break;
		}
		return matched;
	}

	public void loadConfig(Context context) {
		String mobileCheckString = readMobileCheck(context);
		// With nothing stored, every field keeps its initial value: index 0, version code 0 and
		// all flags false.
		if (mobileCheckString != null && !mobileCheckString.equals("")) {
			try {
				JSONObject json = new JSONObject(mobileCheckString);
				// Missing keys fall back: ui_index to 0, version_code to the running app's code,
				// and the flags to false.
				setUiIndex(json.optInt("ui_index", 0));
				setVersionCode(json.optInt("version_code",
						ContactPhotoLoader.getAppVersionCode(context)));
				samsungS6Checked = json.optBoolean("samsung_s6",
						false);
				samsungS5Checked = json.optBoolean("samsung_s5",
						false);
				samsungS4Checked = json.optBoolean("samsung_s4",
						false);
				samsungS450xChecked = json.optBoolean(
						"samsung_s4_50x", false);
				samsungS3Checked = json.optBoolean("samsung_s3",
						false);
				samsungS2Checked = json.optBoolean("samsung_s2",
						false);
				samsungS1Checked = json.optBoolean("samsung_s1",
						false);
			} catch (JSONException e) {
				// Only parsing can throw here, since the opt getters return defaults, so malformed
				// JSON leaves every field unchanged.
				e.printStackTrace();
			}
		}
	}

	private String readMobileCheck(Context context) {
		return ContactPhotoLoader.getPrefs(context).getString("mobile_check", "");
	}

	public Intent createActivityIntent(Context context, long callId,
			int uiIndex, boolean isPreview) {
		Intent intent;
		// Index 0, 2, 3 and any unlisted value open Android44xActivity; 5 and 6 share the S3/S4
		// screen, and 10 and 11 share the S2 screen.
		switch (uiIndex) {
		case 0:
		default:
		case 2:
		case 3:
			intent = new Intent(context, Android44xActivity.class);
			break;
		case 4:
			intent = new Intent(context,
					Android50xIncomingActivity.class);
			break;
		case 13:
			intent = new Intent(context,
					Android60xActivity.class);
			break;
		case 8:
			intent = new Intent(context, Android40xActivity.class);
			break;
		case 9:
			intent = new Intent(context, Android23xActivity.class);
			break;
		case 1:
			intent = new Intent(context, SamsungS6Activity.class);
			break;
		case 7:
			intent = new Intent(context, SamsungS5Activity.class);
			break;
		case 5:
		case 6:
			intent = new Intent(context, SamsungS3S4Activity.class);
			break;
		case 12:
			intent = new Intent(context,
					SamsungS4_50x_Activity.class);
			break;
		case 10:
		case 11:
			intent = new Intent(context, SamsungS2Activity.class);
			break;
		}
		// NEW_TASK allows starting from a non-activity context; the extras carry the index,
		// preview flag and call id under "ui_index", "is_preview" and "id".
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ui_index", uiIndex);
		intent.putExtra("is_preview", isPreview);
		intent.putExtra("id", callId);
		return intent;
	}

	public String getCurrentUiName() {
		return getUiName(getUiIndex());
	}

	public String getUiName(int index) {
		// The index must be 0–13; anything else throws ArrayIndexOutOfBoundsException.
		return deviceNames[index];
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * Writes every field under the same keys loadConfig reads, so the stored JSON reflects the
	 * full current state.
	 */
	public void saveConfig(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("ui_index", getUiIndex());
			json.put("version_code", getVersionCode());
			json.put("samsung_s6", samsungS6Checked);
			json.put("samsung_s5", samsungS5Checked);
			json.put("samsung_s4", samsungS4Checked);
			json.put("samsung_s4_50x", samsungS450xChecked);
			json.put("samsung_s3", samsungS3Checked);
			json.put("samsung_s2", samsungS2Checked);
			json.put("samsung_s1", samsungS1Checked);
			saveMobileCheck(context, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getUiIndex() {
		return uiIndex;
	}

	public void setUiIndex(int uiIndex) {
		this.uiIndex = uiIndex;
	}

	public void detectDevice(Context context) {
		final int defaultUi = 2;
		int targetUi;
		// Prefixing "" turns a null manufacturer into "null" instead of throwing.
		String manufacturer = ("" + Build.MANUFACTURER).trim()
				.toLowerCase(Locale.US);
		// Any Samsung device starts on 1, the Galaxy S6 screen, whatever its SDK level;
		// onVersionChanged may later narrow it by model.
		if (manufacturer.contains("samsung")) {
			targetUi = 1;
		} else {
			int sdkVersion = Build.VERSION.SDK_INT;
			// Example: SDK 10 gives 9, 15 gives 8, 17 gives 3, 19 gives 2, 22 gives 4, and 23 or
			// higher gives 13.
			if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD
					&& sdkVersion <= Build.VERSION_CODES.HONEYCOMB_MR2) {
				targetUi = 9;
			} else if (sdkVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH
					|| sdkVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				targetUi = 8;
			} else if (sdkVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
					&& sdkVersion < Build.VERSION_CODES.KITKAT) {
				targetUi = 3;
			} else if (sdkVersion == Build.VERSION_CODES.KITKAT) {
				targetUi = 2;
			} else if (sdkVersion > Build.VERSION_CODES.KITKAT
					&& sdkVersion < Build.VERSION_CODES.M) {
				targetUi = 4;
			} else if (sdkVersion >= Build.VERSION_CODES.M) {
				targetUi = 13;
			}else {
				// Only SDK levels below Gingerbread reach 0, which is then replaced by the default
				// 2.
				targetUi = 0;
			}
		}
		setUiIndex(targetUi == 0 ? defaultUi : targetUi);
		saveConfig(context);
	}

	public void onVersionChanged(Context context) {
		// The model checks run only when the stored version code differs from the running app's.
		// The new code is then saved, so a later call with the same app version does nothing.
		if (ContactPhotoLoader.getAppVersionCode(context) != getVersionCode()) {
			setVersionCode(ContactPhotoLoader.getAppVersionCode(context));
			String manufacturer = ("" + Build.MANUFACTURER).trim()
					.toLowerCase(Locale.US);
			String model = ("" + Build.MODEL).trim().toLowerCase(
					Locale.US);
			if (manufacturer.contains("samsung")) {
				// Families are checked in this order and every match calls setUiIndex, so when
				// several match the later one wins; families already flagged are skipped entirely.
				matchDeviceModel(1, model);
				matchDeviceModel(7, model);
				matchDeviceModel(5, model);
				matchDeviceModel(12, model);
				matchDeviceModel(6, model);
				matchDeviceModel(10, model);
				matchDeviceModel(11, model);
			}
			// Saved for non-Samsung devices too, which records the new version code.
			saveConfig(context);
		}
	}
}
