/*
 * Shows one of three panels, chosen by the "num" string extra of the starting intent: "1" shows
 * st1, "2" shows st2 and "3" shows the feedback form st3, each with its own title. The form's
 * submit button requires both fields to be non-blank, then clears them and opens a confirmation
 * dialog. The activity adds itself to MainActivity's activity list on create and removes itself on
 * destroy.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.ImageUtil;

public class SettingActivity extends Activity {

	private TextView txtTitle;

	private LinearLayout st1, st2, st3;

	private LinearLayout whole;

	private RelativeLayout st11, st12, st21, st22;

	private EditText st3Edit1, st3Edit2;

	private Button st3Submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_setting);

		whole = (LinearLayout) findViewById(R.id.whole);

		ImageUtil imUtil = new ImageUtil();
		whole.setBackgroundDrawable(imUtil.getBitFromInner(this,
				R.drawable.blank_bk));

		Intent i = getIntent();
		// The caller must pass "num": without it num is null and the equals call below throws.
		String num = i.getStringExtra("num");

		st1 = (LinearLayout) findViewById(R.id.st1);
		st11 = (RelativeLayout) findViewById(R.id.st11);
		st12 = (RelativeLayout) findViewById(R.id.st12);

		st2 = (LinearLayout) findViewById(R.id.st2);
		st21 = (RelativeLayout) findViewById(R.id.st21);
		st22 = (RelativeLayout) findViewById(R.id.st22);

		txtTitle = (TextView) findViewById(R.id.txtTitle);

		st3 = (LinearLayout) findViewById(R.id.st3);
		st3Edit1 = (EditText) findViewById(R.id.st3Edit1);
		st3Edit2 = (EditText) findViewById(R.id.st3Edit2);
		st3Submit = (Button) findViewById(R.id.st3Submit);

		// Any other value leaves every panel at its layout visibility and the title unchanged.
		if (num.equals("1")) {
			st1.setVisibility(View.VISIBLE);
			st2.setVisibility(View.GONE);
			st3.setVisibility(View.GONE);
			txtTitle.setText("消息提醒");
		} else if (num.equals("2")) {
			st1.setVisibility(View.GONE);
			st2.setVisibility(View.VISIBLE);
			st3.setVisibility(View.GONE);
			txtTitle.setText("分享设置");
		} else if (num.equals("3")) {
			st1.setVisibility(View.GONE);
			st2.setVisibility(View.GONE);
			st3.setVisibility(View.VISIBLE);
			txtTitle.setText("意见反馈");
		}
		st3Submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String st31 = st3Edit1.getText().toString().trim();
				String st32 = st3Edit2.getText().toString().trim();
				// Fields are checked in order; the first blank one gets focus and its own toast,
				// so only one message shows per press.
				if (st31.equals("") || st31 == null) {
					st3Edit1.requestFocus();
					Toast.makeText(SettingActivity.this, "请输入您的联系方式",
							Toast.LENGTH_LONG).show();
				} else if (st32.equals("") || st32 == null) {
					st3Edit2.requestFocus();
					Toast.makeText(SettingActivity.this, "请输入您的意见建议",
							Toast.LENGTH_LONG).show();
				} else {
					// The entered text is cleared before the dialog opens; the OK listener has an
					// empty body, so pressing it just closes the dialog.
					cleanEdit();
					new AlertDialog.Builder(SettingActivity.this)
							.setTitle("提交成功")
							.setMessage("您的意见反馈已经提交，我们会及时与您联系！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}

									}).create().show();

				}

			}

		});

	}

	private void cleanEdit() {
		st3Edit1.setText("");
		st3Edit2.setText("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityList.remove(this);
	}
}
