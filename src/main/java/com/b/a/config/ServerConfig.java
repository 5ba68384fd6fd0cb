/*
 * Holds the server's configuration as one raw JSON string, plus the time of the last fetch, in a
 * single process-wide instance that loads both from the "config_sp" preferences on first use.
 * persist writes them back as a JSON object with the keys server_data and last_request_time, and
 * restoreFromPrefs reads those same keys, so the two methods must stay in step. getFullAdOrder and
 * getCardAdOrder parse the raw string again on each call and return a JSON array string of order
 * codes. They fall back to a built-in list when the data is empty or malformed, lacks the key, or
 * holds an empty array.
 */
package com.b.a.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfig {

	private String serverData;
	private long lastRequestTime;
	private static ServerConfig instance;

	private ServerConfig(Context context) {
		restoreFromPrefs(context);
	}

	public static ServerConfig getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is used, and as its application context; contexts
			// passed on later calls are ignored.
			instance = new ServerConfig(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 把配置写到本地
	 */
	private void writeConfig(Context context, String config) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("config_sp",
				Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("config", config).apply();
	}

	/**
	 * 读取配置
	 */
	private String readConfig (Context context) {
		String config = "";
		SharedPreferences sharedPreferences = context.getSharedPreferences("config_sp",
				Context.MODE_PRIVATE);
		config = sharedPreferences.getString("config", "");
		return config;
	}

	/**
	 *恢复服务器配置
	 */
	private void restoreFromPrefs(Context context) {
		// read from file
		String config = readConfig(context);

		// Nothing stored leaves serverData null and lastRequestTime 0, and DeviceInfoReporter
		// reads 0 as never fetched.
		if (!TextUtils.isEmpty(config)) {
			try {
				JSONObject jsonObject = new JSONObject(config);

				setServerData(jsonObject.optString("server_data", ""));

				setLastRequestTime(jsonObject.optLong("last_request_time", 0));

			} catch (JSONException e) {
				// Bad stored JSON keeps the defaults, so the next report call fetches again.
				e.printStackTrace();
			}
		}
	}

	public String getFullAdOrder() {
		String fullOrder = "[\"fah\",\"ffh\",\"ffl\",\"fal\"]";
		if (!TextUtils.isEmpty(getServerData())) {
			JSONObject serverData;
			try {
				serverData = new JSONObject(getServerData());
				// A missing key gives an empty string, which JSONArray rejects with JSONException,
				// so the default order is returned.
				JSONArray jsonArray = new JSONArray(
						serverData.optString("fullAdOrder"));
				// An empty array leaves the default in place.
				if (jsonArray.length() > 0) {
					fullOrder = jsonArray.toString();
					Logger.d("server full ad order = " + fullOrder);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return fullOrder;
	}

	public String getCardAdOrder() {
		String cardOrder = "[\"aah\",\"aeh\",\"fnh\",\"fnl\",\"aal\",\"ael\"]";
		if (!TextUtils.isEmpty(getServerData())) {
			JSONObject serverData;
			try {
				serverData = new JSONObject(getServerData());
				JSONArray jsonArray = new JSONArray(
						serverData.optString("cardAdOrder"));
				if (jsonArray.length() > 0) {
					cardOrder = jsonArray.toString();
					Logger.d("server card ad order = " + cardOrder);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cardOrder;
	}

	/**
	 * 将服务器的配置写到本地
	 */
	public void persist(Context context) {
		try {
			JSONObject jsonObject = new JSONObject();

			// org.json's put with a null value removes the key, so restore then reads an empty
			// string.
			jsonObject.put("server_data", getServerData());

			jsonObject.put("last_request_time", getLastRequestTime());

			writeConfig(context, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public long getLastRequestTime() {
		return lastRequestTime;
	}

	public void setLastRequestTime(long lastRequestTime) {
		this.lastRequestTime = lastRequestTime;
	}

	// server data
	public String getServerData() {
		return serverData;
	}

	public void setServerData(String serverData) {
		this.serverData = serverData;
	}

}
