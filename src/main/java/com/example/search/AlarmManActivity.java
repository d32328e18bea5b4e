/*
 * Lists the check-in alarms kept in the shared DataApp lists and lets the user cancel each one.
 * onCreate binds the views and calls refreshList, which shows either the empty-state layout or a
 * ListView whose adapter reads DataApp.AlarmList by row position. A row's cancel button removes
 * the matching entries from both DataApp.AlarmList and DataApp.idList, cancels the AlarmManager
 * broadcast registered under that alarm id, and shows a dialog whose button calls refreshList
 * again to rebuild the screen.
 */
package com.example.search;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.alarm.AlarmInfo;
import com.example.alarm.AlarmReceiver;
import com.example.baotouzhan.MainActivity;
import com.example.baotouzhan.R;
import com.example.util.DataApp;
import com.example.util.ImageUtil;

import java.util.Iterator;

public class AlarmManActivity extends Activity {

	private RelativeLayout Ar;
	private RelativeLayout noAr;
	private RelativeLayout whole;

	private ListView alarmList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity in the shared MainActivity list; onDestroy removes it again.
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_alarm_man);

		whole = (RelativeLayout) findViewById(R.id.whole);
		Ar = (RelativeLayout) findViewById(R.id.Ar);
		noAr = (RelativeLayout) findViewById(R.id.noAr);
		alarmList = (ListView) findViewById(R.id.alarmlist);

		ImageUtil imUtil = new ImageUtil();
		whole.setBackgroundDrawable(imUtil.getBitFromInner(this,
				R.drawable.blank_bk));

		refreshList();
	}

	/**
	 * Rebuilds the screen from the current DataApp state; a fresh adapter is set each time because
	 * the adapter captures the alarm count when it is built.
	 */
	protected void refreshList() {

		int num = DataApp.idList.size();

		if (num == 0) {
			Ar.setVisibility(View.GONE);
			noAr.setVisibility(View.VISIBLE);
		} else {
			noAr.setVisibility(View.GONE);
			Ar.setVisibility(View.VISIBLE);

			alarmList.postInvalidate();
			ListViewAdapter listViewAdapter = new ListViewAdapter(this);
			alarmList.setAdapter(listViewAdapter); // 为ListView绑定适配器
		}
	}

	class ListViewAdapter extends BaseAdapter {
		/**
		 * Captured once at construction, so the row count only changes when refreshList creates a
		 * new adapter.
		 */
		int num = DataApp.idList.size();
		private Context context;
		LayoutInflater listContainer;

		public ListViewAdapter(Context context) {
			this.context = context;
			listContainer = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return num;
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
			View view = listContainer.inflate(R.layout.alarm_list, null);
			final TextView checi = (TextView) view.findViewById(R.id.checi);
			TextView time = (TextView) view.findViewById(R.id.time);
			LinearLayout cancel = (LinearLayout) view
					.findViewById(R.id.cancel);

			// Rows map by position to DataApp.AlarmList while the count comes from idList, so the
			// two lists must stay the same length.
			final AlarmInfo ar1 = DataApp.AlarmList.get(position);
			final String checiStr1 = ar1.getCheci();
			checi.setText(checiStr1);
			time.setText(ar1.getTime());

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Looks the alarm up again by train number rather than by row position; if
					// several entries share that number, the id and name of the last match are
					// kept.
					int num = DataApp.idList.size();
					boolean exist = false;
					int theId = 0;
					String theCheci = "";
					if (num != 0) {
						for (int i = 0; i < num; i++) {
							if (DataApp.AlarmList.get(i).getCheci()
									.equals(checiStr1)) {
								exist = true;
								theId = DataApp.AlarmList.get(i).getId();
								theCheci = DataApp.AlarmList.get(i).getCheci();
							}
						}
					}
					if (exist) {
						// 遍历alarm list 将该记录删除
						Iterator<AlarmInfo> iter = DataApp.AlarmList.iterator();
						while (iter.hasNext()) {
							AlarmInfo ar = iter.next();
							if (ar.getCheci().equals(checiStr1)) {
								iter.remove();
							}
						}
						// 遍历id list 将该记录删除
						Iterator<Integer> iter2 = DataApp.idList.iterator();
						while (iter2.hasNext()) {
							int id = iter2.next();
							if (id == theId)
								iter2.remove();
						}

						// The cancel intent carries no extras, but PendingIntent matching ignores
						// extras, so the AlarmReceiver component plus request code theId
						// identifies the broadcast scheduled in SearchActivity.
						Intent intent = new Intent(
								AlarmManActivity.this, AlarmReceiver.class);
						PendingIntent pendingIntent = PendingIntent
								.getBroadcast(AlarmManActivity.this, theId,
										intent, 0);
						AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
						alarmManager.cancel(pendingIntent);

						new AlertDialog.Builder(AlarmManActivity.this)
								.setTitle("闹钟已取消")
								.setMessage(theCheci + "次车的检票闹钟已取消！")
								.setPositiveButton("知道了",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Rebuilds the list once the dialog is dismissed,
												// which also switches to the empty layout when the
												// last alarm is gone.
												refreshList();
											}

										}).create().show();
					} else {
						new AlertDialog.Builder(AlarmManActivity.this)
								.setTitle("闹钟不存在")
								.setMessage(
										"车次" + checiStr1 + "并未设置闹钟")
								.setPositiveButton("知道了",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												refreshList();
											}

										}).create().show();
					}
				}
			});

			view.setTag(position);
			return view;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityList.remove(this);
	}
}
