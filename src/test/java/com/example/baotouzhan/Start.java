package com.example.baotouzhan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInServer;

/**
 * The start (mvn -q test -Dtest=Start -Dcity=1|2|3): with the stand-in for the weather and news
 * servers running and the proxy setting pointed at it, launches the MAIN/LAUNCHER activity as
 * Android would, taps the chosen station's button and prints the visible texts of the screen that
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		HttpServer server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity chooser = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		String city = System.getProperty("city", "1");
		chooser.findViewById(app.getResources().getIdentifier("city" + city, "id", app.getPackageName())).performClick();
		Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
		Screens.awaitWeather(main);
		print(main.getWindow().getDecorView());
		server.stop(0);
	}

	private static void print(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
