/*
 * Maps a language index from the settings list to a Locale and applies it to the app's resource
 * configuration. It also supplies the display names for that list, in the same order as the
 * indexes.
 */
package com.garritec.fakecall.helper;

import android.content.Context;
import android.content.res.Configuration;

import com.garritec.fakecall.R;

import java.util.Locale;

public class LanguageHelper {
	public static Locale changeLanguage(Context context, int languageIndex) {
		Locale locale;
		// Index order matches getLanguageNames: 0 is the device default and 13 gives Indonesian,
		// shown as "Indonesia". Any index outside 0–13 also falls back to the device default.
		switch (languageIndex) {
		case 0:
			locale = Locale.getDefault();
			break;
		case 1:
			locale = Locale.ENGLISH;
			break;
		case 2:
			locale = new Locale("ar");
			break;
		case 3:
			locale = Locale.GERMANY;
			break;
		case 4:
			locale = Locale.FRENCH;
			break;
		case 5:
			locale = Locale.JAPAN;
			break;
		case 6:
			locale = Locale.KOREA;
			break;
		case 7:
			locale = new Locale("pt");
			break;
		case 8:
			locale = new Locale("ru");
			break;
		case 9:
			locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case 10:
			locale = Locale.TAIWAN;
			break;
		case 11:
			locale = new Locale("es");
			break;
		case 12:
			locale = Locale.ITALY;
			break;
		case 13:
			locale = new Locale("in", "ID");
			break;
		default:
			locale = Locale.getDefault();
			break;
		}
		try {
			Configuration config = context.getResources()
					.getConfiguration();
			config.locale = locale;
			context.getResources().updateConfiguration(config, null);
		} catch (Exception ex) {
			ex.printStackTrace();
			locale = Locale.getDefault();
			AnalyticsHelper.trackException(context, "LanguageUtils/changeLanguage/exception",
					ex, true);
		}
		return locale;
	}

	public static String[] getLanguageNames(Context context) {
		// Entry 0 is the localized word for default, lowercased; the other entries are fixed
		// native names whose positions must stay aligned with the switch in changeLanguage.
		final String[] languageNames = new String[] {
				context.getString(R.string.default_text).toLowerCase(), "English",
				"عربي", "Deutsch", "Français", "日本語", "한국어", "português", "Русский",
				"简体中文", "繁体中文", "Español", "Italia", "Indonesia", };
		return languageNames;
	}
}
