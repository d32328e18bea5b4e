/*
 * Shows the about screen for the station stored in DataApp.city, and tapping the phone row dials a
 * fixed number. onCreate sets the header background. For cities "2" and "3" it also sets the
 * address line and the description text. "0" and any other value keep the default header and the
 * layout's own text. The activity adds itself to MainActivity.activityList when created and
 * removes itself when destroyed.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.DataApp;
import com.example.util.ImageUtil;

public class AboutActivity extends Activity {
	LinearLayout  linearLayout4;
	TextView  textView1,textView2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_about);		
		LinearLayout callLayout = (LinearLayout) findViewById(R.id.phoneLayout);
		// The RelativeLayout looked up here is the header that receives the background below.
		RelativeLayout linearLayout4 = (RelativeLayout) findViewById(R.id.linearLayout4);
		ImageUtil imUtil = new ImageUtil();
		textView1 = (TextView)findViewById(R.id.textView1);
		textView2 = (TextView)findViewById(R.id.textView2);
		String city = DataApp.city;
		// A city of "0" is handled as "1", which falls into the default branch.
		if (city.equals("0")) {
			city = "1";
		}
		if (city.equals("2")) {
			linearLayout4.setBackgroundDrawable(imUtil.getBitFromInner(this, R.drawable.new_title2));
			textView1.setText("地址：示例市示例区");
			textView2.setText(R.string.about2);
		} else if (city.equals("3")) {
			linearLayout4.setBackgroundDrawable(imUtil.getBitFromInner(this, R.drawable.new_title3));
			textView1.setText("地址：示例市示例路与示例街交汇口");
			textView2.setText(R.string.about3);
		} else {
			linearLayout4.setBackgroundDrawable(imUtil.getBitFromInner(this, R.drawable.new_title));
		}
		callLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials directly. If starting it throws, for example when call
				// permission is missing, the exception is printed and the screen stays open.
				try {
					Intent it_phone = new Intent(Intent.ACTION_CALL,  
				            Uri.parse("tel:12306"));
					startActivity(it_phone);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityList.remove(this);
	}
	
}
