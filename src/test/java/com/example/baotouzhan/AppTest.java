package com.example.baotouzhan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import com.example.util.DataApp;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared setup (fresh statics, no network) and the user's moves: open, tap, type, read. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void reset() {
		DataApp.city = "0";
		DataApp.idList.clear();
		DataApp.AlarmList.clear();
		MainActivity.activityList.clear();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static <T extends Activity> T open(Class<T> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
		return build(c, i);
	}

	static <T extends Activity> T build(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** The station as ChooseCityActivity leaves it. */
	static MainActivity main(String city) {
		DataApp.city = city;
		return open(MainActivity.class, "city", city);
	}

	/** Taps id and opens the screen it starts, which must be a c. */
	static <T extends Activity> T go(Activity from, int id, Class<T> c) {
		click(from, id);
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return build(c, i);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int vis(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The dialog now showing, with this title and message (null: not checked). */
	static AlertDialog dialog(String title, String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		if (title != null) assertEquals(title, shadowOf(d).getTitle().toString());
		if (message != null) assertEquals(message, shadowOf(d).getMessage().toString());
		return d;
	}

	/** Taps submit with the fields empty, expecting each field's toast in order, filling it after; then taps once more. */
	static void required(Activity a, int submit, Object... fieldToast) {
		for (int k = 0; k < fieldToast.length; k += 2) {
			click(a, submit);
			assertEquals(fieldToast[k + 1], toast());
			type(a, (int) fieldToast[k], "x");
		}
		click(a, submit);
	}
}
