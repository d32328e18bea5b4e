/*
 * Shows the activity_neimengtc layout and nothing more; it has no listeners or state.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.os.Bundle;

public class NeimengTcActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neimengtc);
		
		
	}
}
