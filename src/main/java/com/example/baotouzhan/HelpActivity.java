/*
 * Collects a contact number and a question. When both are non-empty after trimming, it shows a
 * thank-you toast and empties the two fields; nothing is stored or sent. Unlike the other screens,
 * it does not register in MainActivity.activityList.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class HelpActivity extends Activity {
	/**
	 * These fields hold the trimmed inputs from the latest click for the checks below.
	 */
	private String  telTxt, cntTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		Button submit = (Button) findViewById(R.id.submit);
		final EditText tel = (EditText) findViewById(R.id.tel);
		final EditText content = (EditText) findViewById(R.id.context);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				telTxt = tel.getText().toString().trim();
				cntTxt = content.getText().toString().trim();
				if (telTxt.equals("") || telTxt == null) {
					// Focus moves to the first empty field so the user can start typing there.
					tel.requestFocus();
					Toast.makeText(HelpActivity.this, "请输入您的联系方式",
							Toast.LENGTH_LONG).show();
				} else if (cntTxt.equals("") || cntTxt == null) {
					content.requestFocus();
					Toast.makeText(HelpActivity.this, "请输入您的问题",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(HelpActivity.this, "您的留言已经提交，请您耐心等候答复。",
							Toast.LENGTH_LONG).show();
					tel.setText("");
					content.setText("");
				}
			}
		});
	}
}
