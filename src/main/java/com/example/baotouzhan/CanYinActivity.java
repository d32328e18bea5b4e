/*
 * Displays the activity_canyin layout as it is, with no listeners and no data. Its only logic is
 * joining MainActivity.activityList in onCreate and leaving it in onDestroy, like the other
 * screens.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

public class CanYinActivity extends Activity {
	private LinearLayout lay1, lay2, lay3, lay1Con, lay2Con, lay3Con;
	
	private Button search;
	
	private Spinner spinner;
	
	private ArrayAdapter<String> arr_adapter;
	
	private List<String> data_list;
	
	private String kind;
	
	private TextView result;
	
	private EditText editYear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_canyin);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps the shared list from holding this instance after it is destroyed.
		MainActivity.activityList.remove(this);
	}
}
