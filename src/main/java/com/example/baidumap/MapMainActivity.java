package com.example.baidumap;

import android.os.Bundle;

import com.example.news.WebviewActivity;
import com.example.util.DataApp;

import java.net.URLEncoder;

/**
 * The map of the chosen station: Baidu's web map, found by the station's name.
 */
public class MapMainActivity extends WebviewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String name = "包头站";
		if (DataApp.city.equals("2")) {
			name = "鄂尔多斯站";
		} else if (DataApp.city.equals("3")) {
			name = "东胜西站";
		}
		getIntent().putExtra("title", name);
		getIntent().putExtra("url", "http://api.map.baidu.com/geocoder?address=" + URLEncoder.encode(name) + "&output=html&src=baotouzhan");
		super.onCreate(savedInstanceState);
	}
}
