package com.example.baotouzhan;

import android.app.Activity;
import android.os.Bundle;

/**
 * Static introduction of 东胜西站, with no listeners or state.
 */
public class IntroduceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce);
	}
}
