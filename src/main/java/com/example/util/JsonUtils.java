package com.example.util;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

	public static Object jsonToObjectStr(Class c, String json) {
		return new Gson().fromJson(json, c);
	}

	public static String getJsonData(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		String data = FileUtil.readStream(conn.getInputStream());
		conn.disconnect();
		return data;
	}

	public static Object jsonToObject(Class c, String url) throws Exception {
		return jsonToObjectStr(c, getJsonData(url));
	}
}
