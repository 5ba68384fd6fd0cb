/*
 * Runs on its own thread to POST os, lang, den and app_version as a form body to the given URL. On
 * HTTP 200 with a non-empty body, it stores that body as ServerConfig's server data, stamps the
 * current time and persists both. Any other status, an empty reply, or any thrown Exception or
 * Error leaves the saved configuration and time unchanged, so DeviceInfoReporter tries again on
 * its next call.
 */
package com.b.a.report;

import android.content.Context;
import android.util.Log;

import com.b.a.config.ServerConfig;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ReportTask implements Runnable {

	final DeviceInfoReporter owner;
	final String url;
	final int os;
	final String lang;
	final float density;
	final int appVersion;
	final Context context;


	ReportTask(DeviceInfoReporter owner, String url, int os, String lang, float density, int appVersion, Context context) {
		this.owner = owner;
		this.url = url;
		this.os = os;
		this.lang = lang;
		this.density = density;
		this.appVersion = appVersion;
		this.context = context;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		OutputStream out = null;
		InputStreamReader in = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// 30,000 ms each, for connecting and for reads.
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestMethod("POST");

			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Charset", "utf-8");

			out = connection.getOutputStream();
			// Values go in unencoded: a lang of en_US gives
			// os=30&lang=en_US&den=2.75&app_version=12.
			StringBuffer b = new StringBuffer();
			b.append("os=").append(this.os);
			b.append("&lang=").append(this.lang);
			b.append("&den=").append(this.density);
			b.append("&app_version=").append(this.appVersion);

			Log.e("post_data", b.toString());
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			out.write(b.toString().getBytes());

			//http请求
			if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
				in = new InputStreamReader(connection.getInputStream());
				char[] temp = new char[1024];
				int len;
				StringBuffer buffer = new StringBuffer();
				// Reads in 1024-char chunks until the end of the stream, appending only the len
				// chars each read returned.
				while ((len = in.read(temp)) != -1) {
					buffer.append(temp, 0, len);
				}
				if (buffer.length() > 0) {
					//将数据缓存在本地
					ServerConfig.getInstance(context).setServerData(buffer.toString());
					ServerConfig.getInstance(context).setLastRequestTime(System.currentTimeMillis());
					ServerConfig.getInstance(context).persist(context);
				}
			}

		} catch (Error error) {
			error.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Streams are closed and the connection dropped even after a failure; out is flushed
			// before closing.
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error error) {
				error.printStackTrace();
			}

		}
	}
}
