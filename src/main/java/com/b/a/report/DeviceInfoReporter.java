/*
 * Decides whether to fetch the server configuration. If so, it gathers device facts on the calling
 * thread and starts a ReportTask thread to post them. A null context or an empty url does nothing.
 * A fetch runs when no request time is stored or when at least 2*24*60*60*1000 = 172,800,000 ms
 * have passed since it. ReportTask stamps the time only after a successful, non-empty reply, so a
 * failed fetch is tried again on the next call.
 */
package com.b.a.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.b.a.config.ServerConfig;

import java.util.Locale;

public class DeviceInfoReporter {

	private static DeviceInfoReporter instance;

	private int getVersionCode(Context mContext) {
		int appVersion = 0;
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			appVersion = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appVersion;
	}

	public static DeviceInfoReporter getInstance() {
		if (instance == null)
			instance = new DeviceInfoReporter();
		return instance;
	}

	public void reportDeviceInfo(final Context context, final String url) {
		if (context != null && !TextUtils.isEmpty(url)) {
			long lastRequestTime = ServerConfig.getInstance(context).getLastRequestTime();

			// 有2种情况要请求配置接口:1、还没有请求过；2、距离上一次请求时间超过两天
			if (lastRequestTime == 0
					|| System.currentTimeMillis() - ServerConfig.getInstance(context)
							.getLastRequestTime() >= 2 * 24 * 60 * 60 * 1000) {
				float den = context.getResources().getDisplayMetrics().density;
				// os version
				int os =  Build.VERSION.SDK_INT;

				// language
				String country = Locale.getDefault().getCountry() + "";
				// Language en with country US gives "en_US"; with no country, only "en" is sent.
				country = country.equals("") ? "" : ("_" + country);
				String lang = Locale.getDefault().getLanguage() + country + "";
				//version_code
				int appVersion = getVersionCode(context);
				Thread thread = new Thread(new ReportTask(this, url, os, lang, den, appVersion, context));
				thread.start();
			}
		}
	}

}
