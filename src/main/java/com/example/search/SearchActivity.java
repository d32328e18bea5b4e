/*
 * Searches trains by number or, when started with type "faDaZhan", by station name, and sets or
 * cancels a check-in alarm for the chosen train. The keyboard action fills listmap through
 * CheciInfo and lists it; tapping a row shows its details and records the train number and
 * departure time in checiStr and ch_timeStr. The alarm buttons read those fields, edit
 * DataApp.AlarmList and DataApp.idList together, which AlarmManActivity also reads, and schedule
 * or cancel an AlarmReceiver broadcast keyed by an alarm id from 1 to 3, so at most three alarms
 * exist at once.
 */
package com.example.search;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.alarm.AlarmInfo;
import com.example.alarm.AlarmReceiver;
import com.example.baotouzhan.MainActivity;
import com.example.baotouzhan.R;
import com.example.checi.vo.CheciVo;
import com.example.util.CleanEditTextContent;
import com.example.util.DataApp;
import com.example.util.ImageUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends Activity {

	CleanEditTextContent searchField;
	RelativeLayout serLayout;
	RelativeLayout resultLayout;
	LinearLayout reSearchLayout;
	LinearLayout alarmLayout;
	TextView checi; // 车次表的车次字段
	TextView txtEnter;
	TextView txtTime;
	TextView txtRoom;
	TextView txtGate;
	TextView txtStation;
	LinearLayout dealarm;
	TextView tx1;
	LinearLayout linearLayout10;

	final int DIALOG_TIME = 0;
	private AlarmManager alarmManager = null;
	/**
	 * One Calendar reused for every alarm; it is reset to the current time before each use, so
	 * values from an earlier alarm do not carry over.
	 */
	Calendar cal = Calendar.getInstance();

	/**
	 * Set when a result row is tapped and read by both alarm buttons; ch_timeStr is expected as
	 * "HH:MM" and is cleared for trains with no departure time.
	 */
	String checiStr = "";
	String ch_timeStr = "";

	private boolean isCheci = true;// 判断是否是按车次查询

	/**
	 * Replaced by each search; the result adapter reads this field directly on every call instead
	 * of keeping its own copy.
	 */
	private List<CheciVo> listmap = new ArrayList<CheciVo>();

	CheciInfo checiInfo;
	RelativeLayout listLay;
	ListView checiList;
	RelativeLayout whole;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_search);

		String searchType = getIntent().getStringExtra("type");

		// Any type other than "faDaZhan" keeps the default search by train number.
		if (searchType.equals("faDaZhan")) {
			isCheci = false;
		}

		TextView titleName = (TextView) findViewById(R.id.titleName);
		serLayout = (RelativeLayout) findViewById(R.id.serLayout);
		resultLayout = (RelativeLayout) findViewById(R.id.resultLayout);
		listLay = (RelativeLayout) findViewById(R.id.listLay);
		reSearchLayout = (LinearLayout) findViewById(R.id.reSearchLayout);
		alarmLayout = (LinearLayout) findViewById(R.id.alarmLayout);
		checi = (TextView) findViewById(R.id.checi);
		txtTime = (TextView) findViewById(R.id.txtTime);
		txtRoom = (TextView) findViewById(R.id.txtRoom);
		txtGate = (TextView) findViewById(R.id.txtGate);
		txtStation = (TextView) findViewById(R.id.txtStation);
		txtEnter = (TextView) findViewById(R.id.txtEnter);
		checiInfo = new CheciInfo(this);
		dealarm = (LinearLayout) findViewById(R.id.dealarmLayout);
		checiList = (ListView) findViewById(R.id.checiList);
		tx1 = (TextView) findViewById(R.id.tx1);
		linearLayout10 = (LinearLayout) findViewById(R.id.linearLayout10);
		
		whole = (RelativeLayout) findViewById(R.id.whole);
		ImageUtil imUtil = new ImageUtil();
		whole.setBackgroundDrawable(imUtil.getBitFromInner(this, R.drawable.blank_bk));

		searchField = (CleanEditTextContent) findViewById(R.id.searchField);

		if (!isCheci) {
			titleName.setText("发到站查询");
			searchField.setHint("请输入发到站");
		}

		searchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear icon on the right only while the trimmed text is non-empty; the
				// search icon stays on the left in both cases.
				String str = searchField.getText().toString().trim();
				Drawable search = getResources().getDrawable(R.drawable.search); // 获取图片
				Drawable delete = getResources().getDrawable(R.drawable.close);
				search.setBounds(0, 0, search.getIntrinsicWidth(), // 一定要加这句，否则无法生效
						search.getIntrinsicHeight());
				// setCompoundDrawables draws each drawable with its current bounds, so both icons
				// get their intrinsic size before being attached.
				delete.setBounds(0, 0, delete.getIntrinsicWidth(),
						delete.getIntrinsicHeight());
				if (str.equals("") || str == null)
					searchField.setCompoundDrawables(search, null, null, null);
				else
					searchField
							.setCompoundDrawables(search, null, delete, null);
			}
		});

		searchField.setOnEditorActionListener(onEditorActionListener);

		reSearchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to the search form; clearing the text also resets the icons through the
				// text watcher.
				serLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
				searchField.setText("");
			}

		});

		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		alarmLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both lists grow together in this handler, so idList's size is also the number of
				// AlarmList entries checked below.
				int num = DataApp.idList.size();

				// Caps the alarms at three, matching the three ids creatAlarmId can hand out.
				if (num < 3) {
					boolean exist = false;
					for (int i = 0; i < num; i++) {
						if (DataApp.AlarmList.get(i).getCheci()
								.equals(checiStr)) {
							exist = true;
						}
					}

					if (exist) {
						new AlertDialog.Builder(SearchActivity.this)
								.setTitle("闹钟已存在")
								.setMessage("车次" + checiStr + "已经设置闹钟")
								.setPositiveButton("知道了",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}

										}).create().show();
					} else {
						// Picks a free id and records it in idList; the same id is stored in the
						// AlarmInfo and used as the request code, which is how either cancel path
						// finds this alarm.
						int id = creatAlarmId();
						DataApp.idList.add(id);

						Intent intent = new Intent(SearchActivity.this,
								AlarmReceiver.class);

						intent.putExtra("checi", checiStr);
						intent.putExtra("time", ch_timeStr);

						// Builds today's date at the departure hour and minute taken from
						// ch_timeStr, e.g. "08:15" gives the substrings "08" and "15".
						cal.setTimeInMillis(System.currentTimeMillis());
						cal.set(Calendar.HOUR_OF_DAY,
								Integer.parseInt(ch_timeStr.substring(0, 2)));
						cal.set(Calendar.MINUTE,
								Integer.parseInt(ch_timeStr.substring(3, 5)));
						cal.set(Calendar.SECOND, 0);
						cal.set(Calendar.MILLISECOND, 0);
						long curTime = System.currentTimeMillis(); // 手机当前时间
						long calTime = cal.getTimeInMillis(); // 闹钟设定时间
						// A departure already past today moves to the next day: at 20:00 a train
						// leaving at 08:15 gives a negative difference, so one day is added and
						// the alarm fires tomorrow at 08:15.
						if (calTime - curTime < 0)
							calTime = calTime + AlarmManager.INTERVAL_DAY;

						// Whole seconds until the alarm, used only for the confirmation text.
						int sec = (int) ((calTime - curTime) / 1000);
						String time = getTimeFromSec(sec);

						AlarmInfo alarmInfo = new AlarmInfo(id, checiStr,
								ch_timeStr);
						DataApp.AlarmList.add(alarmInfo);

						// The alarm id is the request code, so each of the up to 3 alarms gets its
						// own PendingIntent and can be cancelled by id. A freed id is reused, so
						// FLAG_UPDATE_CURRENT replaces the old train's extras.
						PendingIntent pi = PendingIntent.getBroadcast(
								SearchActivity.this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						// RTC_WAKEUP takes wall-clock time and wakes the device when the alarm
						// fires.
						alarmManager.set(AlarmManager.RTC_WAKEUP, calTime, pi);// 设置一个闹钟

						new AlertDialog.Builder(SearchActivity.this)
								.setTitle("闹钟已设置")
								.setMessage(
										checiStr + "次车的检票闹钟已设置为" + time
												+ "后，可以按“取消闹钟”按钮取消该闹钟，或在闹钟管理中设置！")
								.setPositiveButton("知道了",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}

										}).create().show();
					}
				} else {
					new AlertDialog.Builder(SearchActivity.this)
							.setTitle("闹钟设置失败")
							.setMessage("闹钟设置失败，最多只能设置3个闹钟，请在闹钟管理中将不用的闹钟取消！")
							.setPositiveButton("知道了",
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

		dealarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same lookup and removal as the cancel button in AlarmManActivity, but for the
				// train currently shown; the last matching entry supplies the id and name.
				int num = DataApp.idList.size();
				boolean exist = false;
				int theId = 0;
				String theCheci = "";
				if (num != 0) {
					for (int i = 0; i < num; i++) {
						if (DataApp.AlarmList.get(i).getCheci()
								.equals(checiStr)) {
							exist = true;
							theId = DataApp.AlarmList.get(i).getId();
							theCheci = DataApp.AlarmList.get(i).getCheci();
						}
					}
				}
				if (exist) {
					Iterator<AlarmInfo> iter = DataApp.AlarmList.iterator();
					while (iter.hasNext()) {
						AlarmInfo ar = iter.next();
						if (ar.getCheci().equals(checiStr)) {
							iter.remove();
						}
					}

					Iterator<Integer> iter2 = DataApp.idList.iterator();
					while (iter2.hasNext()) {
						int id = iter2.next();
						if (id == theId) {
							iter2.remove();
						}
					}

					Intent intent = new Intent(SearchActivity.this,
							AlarmReceiver.class);
					// Extras are not part of PendingIntent matching, so this bare intent with
					// request code theId matches the one scheduled above and cancel removes it.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(
							SearchActivity.this, theId, intent, 0);
					AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
					alarmManager.cancel(pendingIntent);

					new AlertDialog.Builder(SearchActivity.this)
							.setTitle("闹钟已取消")
							.setMessage(theCheci + "次车的检票闹钟已取消！")
							.setPositiveButton("知道了",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}

									}).create().show();
				} else {
					new AlertDialog.Builder(SearchActivity.this)
							.setTitle("闹钟不存在")
							.setMessage("车次" + checiStr + "并未设置闹钟")
							.setPositiveButton("知道了",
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

		checiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row's tag holds its position in listmap, set in getView.
				int index = (Integer) arg1.getTag();
				serLayout.setVisibility(View.GONE);
				resultLayout.setVisibility(View.VISIBLE);

				listLay.setVisibility(View.GONE);
				CheciVo checiVo = listmap.get(index);
				checi.setText(checiVo.getCheci());
				checiStr = checiVo.getCheci();
				txtRoom.setText(checiVo.getRoom());
				txtGate.setText("第" + checiVo.getGate() + "检票口");
				txtStation.setText("第" + checiVo.getStation() + "站台");
				// An empty departure time marks a train that only arrives here, so the alarm
				// controls are hidden and ch_timeStr is cleared instead of keeping the previous
				// train's time.
				if (!checiVo.getCh_time().equals("")) {
					tx1.setText("发车时间：");
					txtEnter.setText(checiVo.getCh_time());
					txtTime.setText(checiVo.getLe_time());
					ch_timeStr = checiVo.getCh_time();
					alarmLayout.setVisibility(View.VISIBLE);
					dealarm.setVisibility(View.VISIBLE);
					linearLayout10.setVisibility(View.VISIBLE);
				} else {
					tx1.setText("到达时间：");
					txtTime.setText(checiVo.getAr_time());
					alarmLayout.setVisibility(View.GONE);
					dealarm.setVisibility(View.GONE);
					linearLayout10.setVisibility(View.GONE);
					ch_timeStr = "";
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Drops the background bitmap loaded in onCreate before the activity is torn down.
		whole.setBackgroundDrawable(null);
		super.onDestroy();
		MainActivity.activityList.remove(this);
	}

	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			String str = v.getText().toString().trim();
			// The same text is searched by train number or by station name, depending on the type
			// chosen in onCreate.
			if (isCheci)
				listmap = checiInfo.getInfoByCheci(str);
			else
				listmap = checiInfo.getInfoByZhanming(str);
			// No matches keeps the search form visible and clears the field for new input.
			if (listmap.size() == 0) {
				Toast.makeText(SearchActivity.this, "该车次不存在，请重新输入",
						Toast.LENGTH_LONG).show();
				searchField.setText("");
			} else {
				serLayout.setVisibility(View.GONE);
				resultLayout.setVisibility(View.GONE);
				listLay.setVisibility(View.VISIBLE);
				checiList.postInvalidate();
				ListViewAdapter listViewAdapter = new ListViewAdapter(
						SearchActivity.this);
				checiList.setAdapter(listViewAdapter); // 为ListView绑定适配器
			}
			// Returning true marks the editor action as handled.
			return true;
		}
	};

	/*
	 * 为车次创建id
	 */
	protected int creatAlarmId() {
		List<Integer> idList = DataApp.idList;

		// Returns the lowest free id among 1 and 2, else 3: an empty list gives 1, [1,3] gives 2,
		// [2,3] gives 1 and [1,2] gives 3; callers only ask while fewer than three ids are in use.
		int id = 1;
		if (idList.size() != 0) {
			if (!idList.contains(1))
				id = 1;
			else if (!idList.contains(2))
				id = 2;
			else
				id = 3;
		}

		return id;
	}

	/**
	 * 由秒数得到具体的时间 ( s->xx小时xx分钟 )
	 * */
	protected String getTimeFromSec(int sec) {
		String time = "";
		// Splits the interval into whole hours and leftover minutes, dropping seconds: 5400
		// seconds gives 90 minutes, then 1 hour and 30 minutes, so "1小时30分钟"; under an hour only
		// minutes appear, and 59 seconds gives "0分钟".
		int min = sec / 60; // 分钟
		int hr = min / 60; // 小时
		min = min % 60; // 再除后剩余的分钟值
		if (hr >= 1)
			time = hr + "小时";
		time = time + min + "分钟";
		return time;
	}

	/**
	 * Builds result rows from listmap, showing each train's number and its from and to stations;
	 * getView tags each row with its position for the click handler.
	 */
	class ListViewAdapter extends BaseAdapter {
		private Context context;
		LayoutInflater listContainer;

		public ListViewAdapter(Context context) {
			this.context = context;
			listContainer = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listmap.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = listContainer.inflate(
					R.layout.checi_list, null);
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView fromTo = (TextView) view.findViewById(R.id.fromTo);
			title.setText(listmap.get(position).getCheci());
			fromTo.setText(listmap.get(position).getFrom() + " —— "
					+ listmap.get(position).getTo());

			view.setTag(position);
			return view;
		}
	}
}
