package com.example.baotouzhan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

/**
 * Test helper: waits for work that the app hands to other threads.
 */
public class Screens {

	/** Runs the main looper until the weather shows or its failure layout does. */
	public static void awaitWeather(Activity main) throws InterruptedException {
		TextView week = (TextView) main.findViewById(R.id.weatherWeek);
		for (int i = 0; i < 100 && week.length() == 0 && !main.findViewById(R.id.noWeatherLayout).isShown(); i++) {
			idle(50);
		}
	}

	/** Sleeps, then runs what other threads posted to the main looper. */
	public static void idle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
