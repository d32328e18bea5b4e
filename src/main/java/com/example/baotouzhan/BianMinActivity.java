/*
 * Runs a three-tab service form screen. Tapping a tab header shows its content panel and hides the
 * other two. Each panel has three text fields and a submit button. A submit handler trims its
 * fields, checks them in order and shows a toast for the first empty one. When all three are
 * filled it shows a confirmation dialog and clears every field through cleanEdit; nothing is sent
 * anywhere. For cities "2" and "3", the phone row and the third tab header are hidden.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.DataApp;

import java.util.List;

public class BianMinActivity extends Activity {
	/**
	 * lay1, lay2 and lay3 are the tab headers. lay1Con, lay2Con and lay3Con are the panels they
	 * switch between. Tapping phoneLayout starts a call.
	 */
	private LinearLayout lay1, lay2, lay3, lay1Con, lay2Con, lay3Con, phoneLayout;
	
	private Button search,submit1,submit2,submit3;
	
	private Spinner spinner;
	
	private ArrayAdapter<String> arr_adapter;
	
	private List<String> data_list;
	
	private String kind;
	
	private TextView result;
	
	/**
	 * In each name, the first digit is the panel and the second is the field within it. cleanEdit
	 * resets all nine at once.
	 */
	private EditText edit11,edit12,edit13,edit21,edit22,edit23,edit31,edit32,edit33;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_bianmin);
		lay1 =  (LinearLayout)findViewById(R.id.lay1);
		lay2  =  (LinearLayout)findViewById(R.id.lay2);
		lay3   =  (LinearLayout)findViewById(R.id.lay3);
		
		lay1Con =  (LinearLayout)findViewById(R.id.lay1Con);
		lay2Con   =  (LinearLayout)findViewById(R.id.lay2Con);
		lay3Con   =  (LinearLayout)findViewById(R.id.lay3Con);
		
		// The first submit button uses the id submit, not submit1.
		submit1   =  (Button)findViewById(R.id.submit);
		submit2   =  (Button)findViewById(R.id.submit2);
		submit3   =  (Button)findViewById(R.id.submit3);
		
		edit11 = (EditText)findViewById(R.id.edit11);
		edit12 = (EditText)findViewById(R.id.edit12);
		edit13 = (EditText)findViewById(R.id.edit13);
		edit21 = (EditText)findViewById(R.id.edit21);
		edit22 = (EditText)findViewById(R.id.edit22);
		edit23 = (EditText)findViewById(R.id.edit23);
		edit31 = (EditText)findViewById(R.id.edit31);
		edit32 = (EditText)findViewById(R.id.edit32);
		edit33 = (EditText)findViewById(R.id.edit33);
		
		phoneLayout = (LinearLayout)findViewById(R.id.phoneLayout);
		String city = DataApp.city;
		// As on the other screens, "0" counts as city "1", which keeps every tab and the phone
		// row.
		if (city.equals("0")) {
			city = "1";
		}
		if (city.equals("2") || city.equals("3")) {
			phoneLayout.setVisibility(View.GONE);
			// Hiding the header is enough to remove the third panel, because lay3Con becomes
			// visible only through lay3's listener.
			lay3.setVisibility(View.GONE);
		}
		
		// Panel one is shown at start. The other panels keep the visibility the layout gives them
		// until a tab is tapped.
		lay1Con.setVisibility(View.VISIBLE);
		
		lay1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lay1Con.setVisibility(View.VISIBLE);
				lay2Con.setVisibility(View.GONE);
				lay3Con.setVisibility(View.GONE);
			}
		});
		
		lay2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lay1Con.setVisibility(View.GONE);
				lay2Con.setVisibility(View.VISIBLE);
				lay3Con.setVisibility(View.GONE);
			}
		});
		
		lay3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lay1Con.setVisibility(View.GONE);
				lay2Con.setVisibility(View.GONE);
				lay3Con.setVisibility(View.VISIBLE);
			}
		});
		
		phoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If the direct call cannot be started, the exception is printed and otherwise
					// ignored.
					Intent it_phone = new Intent(Intent.ACTION_CALL,  
				            Uri.parse("tel:5550100"));
					startActivity(it_phone);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		submit1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str11 = edit11.getText().toString().trim();
				String str12 = edit12.getText().toString().trim();
				String str13 = edit13.getText().toString().trim();
				// Fields are checked in order, so if both name and contact are empty, only the
				// name prompt appears. Because of trim(), a field holding only spaces counts as
				// empty.
				if (str11 == null || str11.equals("")) {
					Toast.makeText( BianMinActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
				} else if (str12 == null || str12.equals("")) {
					Toast.makeText( BianMinActivity.this, "请输入联系方式", Toast.LENGTH_SHORT).show();
				} else if (str13 == null || str13.equals("")) {
					Toast.makeText( BianMinActivity.this, "请输入进站是由", Toast.LENGTH_SHORT).show();
				} else {
					new AlertDialog.Builder(BianMinActivity.this).setTitle("提交成功")
					.setMessage("留言已经成功提交，请耐心等待我们与您联系！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						// The button needs no action, since the dialog closes itself when the
						// button is pressed.
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create().show();
					// Clears all nine fields, including those on the other two panels, not just
					// this panel's.
					cleanEdit();
				}
			}
		});
		
		submit2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str21 = edit21.getText().toString().trim();
				String str22 = edit22.getText().toString().trim();
				String str23 = edit23.getText().toString().trim();
				if (str21 == null || str21.equals("")) {
					Toast.makeText( BianMinActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
				} else if (str22 == null || str22.equals("")) {
					Toast.makeText( BianMinActivity.this, "请输入联系方式", Toast.LENGTH_SHORT).show();
				} else if (str23 == null || str23.equals("")) {
					Toast.makeText( BianMinActivity.this, "请输入遗失物品", Toast.LENGTH_SHORT).show();
				} else {
					new AlertDialog.Builder(BianMinActivity.this).setTitle("提交成功")
					.setMessage("留言已经成功提交，请耐心等待我们与您联系！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create().show();
					cleanEdit();
				}
			}
		});
		
		submit3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str31 = edit31.getText().toString().trim();
				String str32 = edit32.getText().toString().trim();
				String str33 = edit33.getText().toString().trim();
				if (str31 == null || str31.equals("")) {
					Toast.makeText( BianMinActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
				} else if (str32 == null || str32.equals("")) {
					Toast.makeText( BianMinActivity.this, "请输入联系方式", Toast.LENGTH_SHORT).show();
				} else if (str33 == null || str33.equals("")) {
					Toast.makeText( BianMinActivity.this, "请输入行李件数", Toast.LENGTH_SHORT).show();
				} else {
					// Clearing before show() here, but after it in the other handlers, makes no
					// visible difference, because show() does not wait for the user.
					cleanEdit();
					new AlertDialog.Builder(BianMinActivity.this).setTitle("提交成功")
					.setMessage("留言已经成功提交，请耐心等待我们与您联系！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create().show();
				}
			}
		});
	}
	
	/**
	 * Called by all three submit handlers after a complete entry.
	 */
	private void cleanEdit() {
		edit11.setText("");
		edit12.setText("");
		edit13.setText("");
		edit21.setText("");
		edit22.setText("");
		edit23.setText("");
		edit31.setText("");
		edit32.setText("");
		edit33.setText("");
	}
 

	@Override
	protected void onDestroy() {
		// Removes this screen from the shared list it joined in onCreate.
		super.onDestroy();
		MainActivity.activityList.remove(this);
	}
}
