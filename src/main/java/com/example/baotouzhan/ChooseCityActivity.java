/*
 * Shows three city buttons over the login_bk background. Each button stores its code "1", "2" or
 * "3" in DataApp.city, opens MainActivity with the same code as the "city" extra, and finishes.
 * The About, BianMin and KeLiu screens later read DataApp.city to choose station-specific images
 * and text.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.util.DataApp;
import com.example.util.ImageUtil;

public class ChooseCityActivity extends Activity {
	private Button city1, city2, city3;
	
	private EditText pwEdit,userEdit;

	private String pwStr,userStr;
	
	private RelativeLayout whole;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_choosecity);
		whole = (RelativeLayout)findViewById(R.id.whole);
		ImageUtil imUtil = new ImageUtil();
		whole.setBackgroundDrawable(imUtil.getBitFromInner(this, R.drawable.login_bk));
		city1 = (Button)findViewById(R.id.city1);
		city2 = (Button)findViewById(R.id.city2);
		city3 = (Button)findViewById(R.id.city3);
		
		city1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The other screens read this static value; the extra carries the same code to
				// MainActivity.
				DataApp.city = "1";
				Intent it = new Intent(ChooseCityActivity.this, MainActivity.class);
				it.putExtra("city", "1");
				startActivity(it);
				// finish() drops the chooser from the back stack, so Back from the main screen
				// does not return here.
				finish();
			}
		});
		
		city2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				DataApp.city = "2";
				Intent it = new Intent(ChooseCityActivity.this, MainActivity.class);
				it.putExtra("city", "2");
				startActivity(it);
				finish();
			}
		});
		
		city3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataApp.city = "3";
				Intent it = new Intent(ChooseCityActivity.this, MainActivity.class);
				it.putExtra("city", "3");
				startActivity(it);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaves the shared activity list joined in onCreate.
		MainActivity.activityList.remove(this);
	}
}
