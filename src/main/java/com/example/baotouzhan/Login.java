/*
 * Reads a user name and password from two text fields when the login button is pressed, requires
 * each to be non-blank, and reports the outcome with a toast. The activity adds itself to
 * MainActivity's shared activity list in onCreate and removes itself in onDestroy, so those two
 * calls must stay paired.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.util.ImageUtil;

public class Login extends Activity{
	
	private RelativeLayout whole;
	private Button register_btn,login_btn;
	private EditText userEdit,pwEdit;
	
	/**
	 * Set only inside the login click listener, from the trimmed text of the two fields.
	 */
	private String userStr,pwStr;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_login);
		
		whole = (RelativeLayout) findViewById(R.id.whole);

		ImageUtil imUtil = new ImageUtil();
		whole.setBackgroundDrawable(imUtil.getBitFromInner(this,R.drawable.login_bk));
		
		userEdit = (EditText) findViewById(R.id.userEdit);
		pwEdit = (EditText) findViewById(R.id.pwEdit);
		
		login_btn = (Button) findViewById(R.id.login_btn);
		register_btn = (Button) findViewById(R.id.register_btn);
		
		login_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Trimming first means input made only of spaces counts as empty and gets the
				// prompt below.
				userStr = userEdit.getText().toString().trim();
				pwStr = pwEdit.getText().toString().trim();
				
				if(userStr.equals("")||userStr==null){
					Toast.makeText(Login.this, "请输入用户名", Toast.LENGTH_LONG).show();
					return;
				}
				if(pwStr.equals("")||pwStr==null){
					Toast.makeText(Login.this, "请输入密码", Toast.LENGTH_LONG).show();
					return;
				}
				
				// Reached whenever both fields are filled; the listener does nothing else with the
				// values.
				Toast.makeText(Login.this, "用户名不存在", Toast.LENGTH_LONG).show();
				
			}});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityList.remove(this);
	}
}
