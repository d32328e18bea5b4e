/*
 * Shows passenger-flow forecast images for the selected station. A year spinner offers only
 * "2015", and the month spinner's entries depend on the city. Pressing search maps the chosen
 * month and the cityErds flag to one drawable, shows it in the year panel, and builds the heading
 * from cityName, theYear and theMonth. The spinner listeners only store the chosen text, so
 * nothing on screen changes until search is pressed. Tapping the year panel opens ImageActivity
 * with the month as the "month" extra.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.util.DataApp;
import com.example.util.ImageActivity;
import com.example.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class KeLiuActivity extends Activity {
	/**
	 * year and month are result panels. Search always shows year and hides month.
	 */
	private LinearLayout month, year, whole;
	
	private Button search;
	
	private Spinner spinner, spinner2;
	
	private ArrayAdapter<String> arr_adapter, arr_adapter2;
	
	private List<String> data_list, data_list2;
	
	/**
	 * Holds the spinner text, such as "9月", exactly as set by the listener below.
	 */
	private String theMonth;
	
	private String theYear;
	
	private TextView title1, title2;
	
	private String cityName;
	
	private EditText editYear;
	
	private ImageView klImg;
	
	/**
	 * True for cities "2" and "3". These stations share the _2_ image set and have no August
	 * entry.
	 */
	private boolean cityErds = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_keliu);
		spinner = (Spinner)findViewById(R.id.spinner1);
		spinner2 = (Spinner)findViewById(R.id.spinner2);
		search = (Button)findViewById(R.id.search);
		year = (LinearLayout)findViewById(R.id.year);
		month = (LinearLayout)findViewById(R.id.month);
		title1 = (TextView)findViewById(R.id.title1);
		title2 = (TextView)findViewById(R.id.title2);
		whole = (LinearLayout)findViewById(R.id.whole);
		klImg = (ImageView)findViewById(R.id.klImg);
		ImageUtil imUtil = new ImageUtil();
		whole.setBackgroundDrawable(imUtil.getBitFromInner(this, R.drawable.blank_bk));
		String city = DataApp.city;
		// Default name, used for city "1", "0" or any value not matched below.
		cityName = "包头站";
		if (city.equals("2")) {
			cityErds = true;
			cityName = "鄂尔多斯站";
		} else if (city.equals("3")) {
			cityErds= true;
			cityName = "东胜西站";
		}
		
		data_list = new ArrayList<String>();
		data_list.add("全年");
		// August is listed only for the default station. Its month list has six entries, while the
		// other two stations have five.
		if (! cityErds) {
			data_list.add("8月");
		}
		data_list.add("9月");
		data_list.add("10月");
		data_list.add("11月");
		data_list.add("12月");
		
		data_list2 = new ArrayList<String>();
		// Only one year is offered, and onNothingSelected also falls back to "2015".
		data_list2.add("2015");
		
		arr_adapter2= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list2);
		arr_adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(arr_adapter2);
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				theYear = parent.getItemAtPosition(position).toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				theYear = "2015";
			}	
		});
		
		arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
		arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arr_adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stores the raw entry text, which the search handler compares against these exact
				// strings.
				theMonth = parent.getItemAtPosition(position).toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				theMonth = "全年";
			}	
		});

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The whole-year choice uses one image per station group. For example, city "2"
				// gives kl2015all_2_s.
				if (theMonth.equals("全年")) {
					year.setVisibility(View.VISIBLE);
					month.setVisibility(View.GONE);
					if (cityErds) {
						klImg.setImageResource(R.drawable.kl2015all_2_s);
					} else {
						klImg.setImageResource(R.drawable.kl2015all_s);
					}
					// For example, city "3" gives 东胜西站2015年客流预测. Unlike the month heading, no
					// month is inserted.
					title1.setText(cityName+theYear+"年客流预测");
				} else {
					year.setVisibility(View.VISIBLE);
					month.setVisibility(View.GONE);
					if (cityErds) {
						if (theMonth.equals("9月")) {
							klImg.setImageResource(R.drawable.kl201509_2_s);
						} else if (theMonth.equals("10月")) {
							klImg.setImageResource(R.drawable.kl201510_2_s);
						} else if (theMonth.equals("11月")) {
							klImg.setImageResource(R.drawable.kl201511_2_s);
						} else {
							klImg.setImageResource(R.drawable.kl201512_2_s);
						}
					} else {
						if (theMonth.equals("8月")) {
							klImg.setImageResource(R.drawable.kl201508_s);
						} else if (theMonth.equals("9月")) {
							klImg.setImageResource(R.drawable.kl201509_s);
						} else if (theMonth.equals("10月")) {
							klImg.setImageResource(R.drawable.kl201510_s);
						} else if (theMonth.equals("11月")) {
							klImg.setImageResource(R.drawable.kl201511_s);
						} else {
							klImg.setImageResource(R.drawable.kl201512_s);
						}
					}
					// For example, city "1", year 2015 and 9月 give 包头站2015年9月客流预测.
					title1.setText(cityName+theYear+"年"+theMonth+"客流预测");
				}
			}
		});
		
		year.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the month is passed, not the city or the year.
				Intent it = new Intent(KeLiuActivity.this, ImageActivity.class);
				it.putExtra("month", theMonth);
				startActivity(it);
			}
		});
	}
 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this screen from the shared list it joined in onCreate.
		MainActivity.activityList.remove(this);
	}
}
