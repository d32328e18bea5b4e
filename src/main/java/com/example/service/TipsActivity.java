package com.example.service;

import android.app.Activity;
import android.os.Bundle;

import com.example.baotouzhan.R;

/**
 * Static travel tips, with no listeners or state.
 */
public class TipsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips);
	}
}
