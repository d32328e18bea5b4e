package com.example.util;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

	public static Object jsonToObjectStr(Class c, String json) {
		return new Gson().fromJson(json, c);
	}

	public static String getJsonData(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		return out.toString("UTF-8");
	}

	public static Object jsonToObject(Class c, String url) throws Exception {
		return jsonToObjectStr(c, getJsonData(url));
	}
}
