package com.example.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.baotouzhan.MainActivity;
import com.example.baotouzhan.R;

import java.util.Arrays;

/**
 * The forecast chart of the "month" extra for DataApp.city's station, picked as KeLiuActivity picks
 * it: "2" and "3" share the _2 set, which has no August, and an unknown month shows December.
 */
public class ImageActivity extends Activity {
	private String[] months = { "全年", "8月", "9月", "10月", "11月", "12月" };
	private int[] pics = { R.drawable.kl2015all_s, R.drawable.kl201508_s, R.drawable.kl201509_s,
			R.drawable.kl201510_s, R.drawable.kl201511_s, R.drawable.kl201512_s };
	private int[] pics2 = { R.drawable.kl2015all_2_s, R.drawable.kl201512_2_s, R.drawable.kl201509_2_s,
			R.drawable.kl201510_2_s, R.drawable.kl201511_2_s, R.drawable.kl201512_2_s };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_image);
		int i = Arrays.asList(months).indexOf(getIntent().getStringExtra("month"));
		if (i < 0) {
			i = 5;
		}
		boolean cityErds = DataApp.city.equals("2") || DataApp.city.equals("3");
		ImageView img = (ImageView) findViewById(R.id.img);
		img.setImageResource((cityErds ? pics2 : pics)[i]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityList.remove(this);
	}
}
