/*
 * Robolectric tests drive the main screen and its news and forecast screens against a local HTTP
 * server. The JDK reaches that server through the http.proxyHost and http.proxyPort properties, so
 * the app's own URLs stay unchanged. Before each test the static lists are cleared and the server
 * starts on a free port; after it, the server stops and both properties are removed. main builds
 * MainActivity for a city and waits for its weather; open taps an entry and builds NewsActivity
 * from the recorded intent; news waits for the list's adapter. Failures come from a proxy port
 * where nothing listens or from removing the active network.
 */
package com.example.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;
import com.example.baotouzhan.*;
import com.example.util.DataApp;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	/**
	 * Started fresh in reset and stopped in stop, so each test gets its own server and port.
	 */
	HttpServer server;

	@Before
	public void reset() throws Exception {
		// These DataApp and MainActivity fields are static and would otherwise carry state from
		// one test into the next within the same JVM.
		DataApp.city = "0";
		DataApp.idList.clear();
		DataApp.AlarmList.clear();
		MainActivity.activityList.clear();
		// Port 0 lets the system pick a free port; the chosen one is read back from the server's
		// address on the next line.
		server = StandInServer.start(0);
		proxy(server.getAddress().getPort());
	}

	@After
	public void stop() {
		server.stop(0);
		// Removing the properties keeps later tests in the same JVM from being routed to the
		// stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	static void offline() {
		// With no active network info the shadowed ConnectivityManager reports no connection, and
		// every screen built afterwards in the same test sees the device offline.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
	}

	static Activity main(String city) throws Exception {
		// setup() runs the activity through create, start and resume; the city extra picks which
		// station's weather is requested.
		Activity m = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("city", city)).setup().get();
		Screens.awaitWeather(m);
		return m;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Polls the condition up to 100 times with Screens.idle(50) between tries, then asserts it, so
	 * a condition that never comes true fails the test instead of hanging it.
	 */
	static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Screens.idle(50);
		assertTrue(done.getAsBoolean());
	}

	/** Taps the main screen's entry and opens the news screen it starts. */
	static Activity open(int entry) throws Exception {
		Activity m = main("1");
		m.findViewById(entry).performClick();
		// Robolectric only records the intent the click started; building NewsActivity from it
		// gives the screen the same extras a real launch would.
		return Robolectric.buildActivity(NewsActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
	}

	static ListView news(int entry) throws Exception {
		ListView l = open(entry).findViewById(R.id.newsList);
		await(() -> l.getAdapter() != null);
		return l;
	}

	static View row(ListView l, int pos) {
		// A null convertView makes the adapter build a new row on each call, independent of which
		// rows the list has laid out.
		return l.getAdapter().getView(pos, null, l);
	}

	@Test
	public void weatherShowsTodayForStation() throws Exception {
		View m = main("1").getWindow().getDecorView();
		LocalDate d = LocalDate.now();
		// Both expected strings come from the test machine's clock, so they match today's date as
		// the screen shows it.
		assertEquals(d.format(DateTimeFormatter.ofPattern("EEEE", Locale.CHINA)), text(m, R.id.weatherWeek));
		assertEquals(d.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), text(m, R.id.weatherDate));
		// The server sends "5℃/-8℃" as high/low, and the screen prints the low first: -8℃, then
		// 5℃.
		assertEquals("最低温度 : -8℃  最高温度 : 5℃", text(m, R.id.weatherTemperature));
		assertEquals("晴", text(m, R.id.weatherName));
		// City "2" builds a second main screen whose request gets the other weather row.
		assertEquals("多云", text(main("2").getWindow().getDecorView(), R.id.weatherName));
	}

	@Test
	public void weatherFailuresToast() throws Exception {
		// Binding port 0 and then closing it leaves the proxy pointing at a port where nothing
		// listens, so the weather request cannot connect.
		ServerSocket s = new ServerSocket(0);
		proxy(s.getLocalPort());
		s.close();
		Activity m = main("1");
		assertEquals("获取天气信息失败", ShadowToast.getTextOfLatestToast());
		assertTrue(m.findViewById(R.id.noWeatherLayout).isShown());
		assertFalse(m.findViewById(R.id.weatherLayout).isShown());
		// Once offline, the same screen shows a different toast than for a failed connection.
		offline();
		main("1");
		assertEquals("无法连接到网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsListsCachesOpensAndLoadsMore() throws Exception {
		ListView l = news(R.id.newsLay);
		// Four rows for three loaded items: the toast below reports 3, and row 3 is the load-more
		// entry clicked further down.
		assertEquals(4, l.getAdapter().getCount());
		View r = row(l, 0);
		assertEquals("包头站春运期间增开临时列车", text(r, R.id.newsTitle));
		assertEquals("2015-12-20 09:00", text(r, R.id.newsTime));
		assertEquals("候车室新增自助取票机，旅客可凭身份证自助取票。", text(row(l, 1), R.id.newsText));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载新闻3条"));
		// The loaded feed is written to news_json.txt in the app's files dir; the last step of
		// this test reads the list back while offline.
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "news_json.txt").exists());
		l.performItemClick(r, 0, 0);
		Activity a = (Activity) l.getContext();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("http://www.example.com/baotouzhan/news/1.html", it.getStringExtra("url"));
		Activity w = Robolectric.buildActivity(WebviewActivity.class, it).setup().get();
		assertEquals("包站新闻", text(w.getWindow().getDecorView(), R.id.titleName));
		View more = a.findViewById(R.id.waiteMore);
		// A one-element array lets the anonymous observer record the change where the test can
		// read it.
		boolean[] changed = { false };
		l.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		l.performItemClick(row(l, 3), 3, 0);
		// The waiteMore view shows while page 2 loads and hides when it ends.
		assertTrue(more.isShown());
		await(() -> !more.isShown());
		// The page 2 path keeps the list's adapter and notifies it; the page 0 path sets it again.
		assertTrue(changed[0]);
		assertEquals(4, l.getAdapter().getCount());
		// Clearing the toasts first makes the wait below see only a toast from the pull refresh.
		ShadowToast.reset();
		pull(a);
		await(() -> ShadowToast.shownToastCount() > 0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载新闻"));
		offline();
		// news opens a new screen while no network is reported, so its row 2 title comes from the
		// file written above.
		assertEquals("雨雪天气出行提示", text(row(news(R.id.newsLay), 2), R.id.newsTitle));
	}

	/**
	 * Dispatches a press at y=10 and then a move to y=400 50 ms later, a 390-pixel drag down on
	 * refreshLayout; no release event follows.
	 */
	static void pull(Activity a) {
		View pull = a.findViewById(R.id.refreshLayout);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
	}

	@Test
	public void newsWithoutNetworkOrCacheToastsFailure() throws Exception {
		// Going offline before the screen opens leaves the first load with no network to reach.
		offline();
		open(R.id.newsLay);
		await(() -> ShadowToast.showedToast("获取信息失败"));
	}

	@Test
	public void pullBeforeNewsLoadsToastsFailure() throws Exception {
		Activity m = main("1");
		// The click only records the intent; the screen is built after the proxy moves, so its
		// first request goes to the socket that never answers.
		m.findViewById(R.id.newsLay).performClick();
		// Takes the news request and never answers, so the first load is still running.
		ServerSocket s = new ServerSocket(0);
		proxy(s.getLocalPort());
		pull(Robolectric.buildActivity(NewsActivity.class, shadowOf(m).getNextStartedActivity()).setup().get());
		await(() -> ShadowToast.showedToast("获取信息失败"));
		ShadowToast.reset();
		// The refused first load ends too, so no task of this screen runs into the next test.
		s.close();
		await(() -> ShadowToast.showedToast("获取信息失败"));
	}

	@Test
	public void forecastListsItemsThatOpenNothing() throws Exception {
		// The forecast entry opens the same NewsActivity, with its own title and feed.
		ListView l = news(R.id.klycLay);
		Activity a = (Activity) l.getContext();
		assertEquals("客流预测", text(a.getWindow().getDecorView(), R.id.titleName));
		assertEquals(4, l.getAdapter().getCount());
		assertEquals("周末客流预测", text(row(l, 2), R.id.newsTitle));
		l.performItemClick(row(l, 0), 0, 0);
		// Forecast rows start no activity, unlike news rows, which open WebviewActivity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
