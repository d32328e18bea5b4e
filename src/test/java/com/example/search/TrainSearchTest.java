/*
 * Robolectric tests cover train search by number or by station, the detail view of a picked train,
 * and check-in alarms set and cancelled from that view or from the alarm list. search builds
 * SearchActivity in the mode given by the type extra and submits a query; tap searches again,
 * picks the first row, presses a detail button and returns the newest dialog. Alarms are checked
 * through the shadowed AlarmManager and the ids in DataApp.idList, which both build up across taps
 * within one test. Firing a pending intent and idling the main looper produces the notification.
 */
package com.example.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;
import com.example.alarm.AlarmReceiver;
import com.example.baotouzhan.*;
import com.example.util.DataApp;
import java.util.*;
import java.util.regex.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

public class TrainSearchTest extends AppTest {
	/**
	 * The type extra, "checi" for train number or "faDaZhan" for station, picks the search mode,
	 * as the menu test below shows.
	 */
	static SearchActivity search(String type, String q) {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("type", type)).setup().get();
		find(a, q);
		return a;
	}

	static void find(SearchActivity a, String q) {
		TextView f = a.findViewById(R.id.searchField);
		f.setText(q);
		// Sends the keyboard's search action, which is how a query is submitted here; no button is
		// pressed.
		f.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	static View row(Activity a, int list, int pos) {
		ListView l = a.findViewById(list);
		// A null convertView makes the adapter build a fresh row, independent of which rows the
		// list has laid out.
		return l.getAdapter().getView(pos, null, l);
	}

	/**
	 * Clicking a row of the train list switches the screen to that train's details.
	 */
	static void pick(SearchActivity a, int pos) {
		((ListView) a.findViewById(R.id.checiList)).performItemClick(row(a, R.id.checiList, pos), pos, 0);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static int count(Activity a, int list) {
		return ((ListView) a.findViewById(list)).getAdapter().getCount();
	}

	/** Opens train q's details and taps the given button. */
	static AlertDialog tap(SearchActivity a, String q, int button) {
		// Always picks row 0, so q must list the wanted train first, which is why the tests pass
		// full numbers such as "K1234".
		find(a, q);
		pick(a, 0);
		a.findViewById(button).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(AlertDialog d) {
		return shadowOf(d).getTitle().toString();
	}

	static List<ShadowAlarmManager.ScheduledAlarm> alarms(Context c) {
		// Every alarm the app still has scheduled with AlarmManager, as the shadow records it.
		return shadowOf(c.getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	@Test
	public void menuOpensBothSearchesAndAlarmList() {
		Activity m = Robolectric.buildActivity(SearchFirstActivity.class).setup().get();
		int[] ids = { R.id.checiLay, R.id.faDaZhanLay, R.id.alarmLay };
		Class<?>[] to = { SearchActivity.class, SearchActivity.class, AlarmManActivity.class };
		// The alarm list is opened without a type extra, so getStringExtra gives null for it.
		String[] type = { "checi", "faDaZhan", null };
		for (int i = 0; i < 3; i++) {
			m.findViewById(ids[i]).performClick();
			// Each click records one intent and getNextStartedActivity takes it, so the loop
			// checks them in order.
			Intent it = shadowOf(m).getNextStartedActivity();
			assertEquals(to[i].getName(), it.getComponent().getClassName());
			assertEquals(type[i], it.getStringExtra("type"));
		}
	}

	@Test
	public void searchByNumberListsMatchesAndShowsDetails() {
		// "K123" is a partial number: it lists both K1234 and K1236, as the two rows below show.
		SearchActivity a = search("checi", "K123");
		assertTrue(a.findViewById(R.id.listLay).isShown());
		assertEquals(2, count(a, R.id.checiList));
		View r = row(a, R.id.checiList, 0);
		assertEquals("K1234", text(r, R.id.title));
		assertEquals("包头 —— 北京", text(r, R.id.fromTo));
		assertEquals("K1236", text(row(a, R.id.checiList, 1), R.id.title));
		pick(a, 1);
		assertTrue(a.findViewById(R.id.resultLayout).isShown());
		assertEquals("K1236", text(a, R.id.checi));
		assertEquals("第二候车室", text(a, R.id.txtRoom));
		assertEquals("第2检票口", text(a, R.id.txtGate));
		assertEquals("第2站台", text(a, R.id.txtStation));
		// A departing train shows 发车时间 with check-in at 10:15 and departure at 10:45, and it
		// offers the alarm button.
		assertEquals("发车时间：", text(a, R.id.tx1));
		assertEquals("10:15", text(a, R.id.txtEnter));
		assertEquals("10:45", text(a, R.id.txtTime));
		assertTrue(a.findViewById(R.id.alarmLayout).isShown());
	}

	@Test
	public void arrivalOnlyTrainShowsArrivalWithoutAlarmButtons() {
		SearchActivity a = search("checi", "T5678");
		pick(a, 0);
		// A train that only arrives shows 到达时间, and neither alarm button is shown.
		assertEquals("到达时间：", text(a, R.id.tx1));
		assertEquals("14:20", text(a, R.id.txtTime));
		assertFalse(a.findViewById(R.id.alarmLayout).isShown());
		assertFalse(a.findViewById(R.id.dealarmLayout).isShown());
	}

	@Test
	public void unknownNumberToastsAndEmptiesField() {
		SearchActivity a = search("checi", "X999");
		assertEquals("该车次不存在，请重新输入", ShadowToast.getTextOfLatestToast());
		// After an unknown number the field is emptied and the list stays hidden.
		assertEquals("", text(a, R.id.searchField));
		assertFalse(a.findViewById(R.id.listLay).isShown());
	}

	@Test
	public void searchByStationListsItsTrains() {
		SearchActivity a = search("faDaZhan", "呼和浩特");
		assertEquals("发到站查询", text(a, R.id.titleName));
		assertEquals("请输入发到站", ((TextView) a.findViewById(R.id.searchField)).getHint().toString());
		assertEquals(2, count(a, R.id.checiList));
		assertEquals("K1236", text(row(a, R.id.checiList, 0), R.id.title));
		assertEquals("呼和浩特 —— 包头", text(row(a, R.id.checiList, 1), R.id.fromTo));
	}

	@Test
	public void settingAlarmSchedulesCheckInTime() {
		// The empty query only builds the screen; tap then searches each real number.
		SearchActivity a = search("checi", "");
		// Read before the tap, so the expected trigger time is based on the same moment the app
		// saw, or on one just before it.
		long now = System.currentTimeMillis();
		AlertDialog d = tap(a, "K1234", R.id.alarmLayout);
		assertEquals("闹钟已设置", title(d));
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		c.set(Calendar.HOUR_OF_DAY, 8);
		c.set(Calendar.MINUTE, 30);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// K1234's check-in is 08:30 today, or tomorrow if that time has passed: at 09:00, 08:30 is
		// 30 minutes gone, so one day (86400000 ms) is added and the alarm is 23 h 30 min away.
		long at = c.getTimeInMillis() + (c.getTimeInMillis() < now ? 86400000L : 0);
		// The hour part is optional: "1小时5分钟后" gives 1 × 60 + 5 = 65 minutes, and "45分钟后" gives
		// 45.
		Matcher m = Pattern.compile("K1234次车的检票闹钟已设置为(?:(\\d+)小时)?(\\d+)分钟后.*")
				.matcher(shadowOf(d).getMessage());
		assertTrue(m.matches());
		long left = (m.group(1) == null ? 0 : Long.parseLong(m.group(1)) * 60) + Long.parseLong(m.group(2));
		// One minute of slack covers rounding and the clock moving between now and the app's own
		// reading.
		assertEquals((at - now) / 60000, left, 1);
		List<ShadowAlarmManager.ScheduledAlarm> s = alarms(a);
		assertEquals(1, s.size());
		assertEquals(AlarmManager.RTC_WAKEUP, s.get(0).type);
		// The trigger time equals 08:30:00.000 exactly, so the app zeroes seconds and milliseconds
		// too.
		assertEquals(at, s.get(0).triggerAtTime);
		// The first alarm gets id 1.
		assertEquals(List.of(1), DataApp.idList);
	}

	@Test
	public void alarmRefusalsAndIdReuse() throws Exception {
		SearchActivity a = search("checi", "");
		tap(a, "K1234", R.id.alarmLayout);
		// A second alarm for the same train is refused.
		AlertDialog d = tap(a, "K1234", R.id.alarmLayout);
		assertEquals("闹钟已存在", title(d));
		assertEquals("车次K1234已经设置闹钟", shadowOf(d).getMessage());
		tap(a, "K1236", R.id.alarmLayout);
		tap(a, "Z9012", R.id.alarmLayout);
		// With three alarms already set, a fourth is refused and nothing is scheduled for it.
		assertEquals("闹钟设置失败", title(tap(a, "D2468", R.id.alarmLayout)));
		assertEquals(List.of(1, 2, 3), DataApp.idList);
		assertEquals(3, alarms(a).size());
		tap(a, "K1234", R.id.dealarmLayout);
		assertEquals("闹钟不存在", title(tap(a, "K1234", R.id.dealarmLayout)));
		tap(a, "D2468", R.id.alarmLayout);
		// Cancelling K1234 frees id 1, which D2468 then takes; the id goes to the end of the list,
		// giving [2, 3, 1].
		assertEquals(List.of(2, 3, 1), DataApp.idList);
		assertEquals(3, alarms(a).size());
		for (ShadowAlarmManager.ScheduledAlarm s : alarms(a))
			if (shadowOf(s.operation).getRequestCode() == 1) s.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf(a.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("D2468次车将于13:10开始检票", n.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void cancelFromDetailsRemovesAlarm() {
		SearchActivity a = search("checi", "");
		tap(a, "K1234", R.id.alarmLayout);
		AlertDialog d = tap(a, "K1234", R.id.dealarmLayout);
		// Cancelling from the details removes both the scheduled alarm and its id.
		assertEquals("闹钟已取消", title(d));
		assertEquals("K1234次车的检票闹钟已取消！", shadowOf(d).getMessage());
		assertTrue(alarms(a).isEmpty());
		assertTrue(DataApp.idList.isEmpty());
	}

	@Test
	public void alarmListCancelsRowsUntilEmpty() {
		SearchActivity a = search("checi", "");
		tap(a, "K1234", R.id.alarmLayout);
		tap(a, "Z9012", R.id.alarmLayout);
		Activity m = Robolectric.buildActivity(AlarmManActivity.class).setup().get();
		// Rows follow the order the alarms were set, so Z9012, set second, is row 1 with its 19:00
		// time.
		assertEquals(2, count(m, R.id.alarmlist));
		View r = row(m, R.id.alarmlist, 1);
		assertEquals("Z9012", text(r, R.id.checi));
		assertEquals("19:00", text(r, R.id.time));
		// Each round cancels the top row, confirms the dialog and idles the main looper, then
		// expects that many alarms left; after the first round Z9012 has moved up to row 0.
		for (int left = 1; left >= 0; left--) {
			row(m, R.id.alarmlist, 0).findViewById(R.id.cancel).performClick();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("闹钟已取消", title(d));
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(left, alarms(m).size());
			if (left > 0) {
				assertEquals(left, count(m, R.id.alarmlist));
				assertEquals("Z9012", text(row(m, R.id.alarmlist, 0), R.id.checi));
			}
		}
		// With no alarms left, the empty-state view shows and the list view hides.
		assertTrue(m.findViewById(R.id.noAr).isShown());
		assertFalse(m.findViewById(R.id.Ar).isShown());
	}

	@Test
	public void firedAlarmNotifiesCheckIn() throws Exception {
		SearchActivity a = search("checi", "");
		tap(a, "K1236", R.id.alarmLayout);
		// The pending intent targets AlarmReceiver, which turns the fired alarm into the
		// notification checked below.
		Intent saved = shadowOf(alarms(a).get(0).operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), saved.getComponent().getClassName());
		alarms(a).get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> n = shadowOf(a.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, n.size());
		assertEquals("检票提醒", n.get(0).extras.getString(Notification.EXTRA_TITLE));
		// The time in the text is K1236's check-in, the same 10:15 that its details show.
		assertEquals("K1236次车将于10:15开始检票", n.get(0).extras.getString(Notification.EXTRA_TEXT));
	}
}
