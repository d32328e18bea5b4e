package com.example.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the check-in alarm that SearchActivity sets. Tells the user which train checks in when.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String checi = intent.getStringExtra("checi");
		String time = intent.getStringExtra("time");
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle("检票提醒")
				.setContentText(checi + "次车将于" + time + "开始检票")
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(checi.hashCode(), notification);
	}
}
