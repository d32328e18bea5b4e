package com.example.baotouzhan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.search.AlarmManActivity;
import com.example.search.SearchActivity;

/**
 * The train-search menu: search by number, by station, and the alarm list.
 */
public class SearchFirstActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_search_first);
		link(R.id.checiLay, SearchActivity.class, "checi");
		link(R.id.faDaZhanLay, SearchActivity.class, "faDaZhan");
		link(R.id.alarmLay, AlarmManActivity.class, null);
	}

	private void link(int id, final Class<?> cls, final String type) {
		LinearLayout lay = (LinearLayout) findViewById(id);
		lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchFirstActivity.this, cls);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityList.remove(this);
	}
}
