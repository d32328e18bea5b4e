package com.example.baotouzhan;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import com.example.baidumap.MapMainActivity;
import com.example.news.NewsActivity;
import com.example.news.WebviewActivity;
import com.example.service.TipsActivity;
import com.example.util.DataApp;
import java.net.URLEncoder;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Station choice, the main screen's tabs and entries, and the nearby shop lists. */
public class StationTest extends AppTest {

	@Test
	public void choosingAStationOpensItsMainScreen() {
		int[] buttons = {R.id.city1, R.id.city2, R.id.city3};
		for (int c = 1; c <= 3; c++) {
			DataApp.city = "0";
			Activity chooser = open(ChooseCityActivity.class);
			MainActivity m = go(chooser, buttons[c - 1], MainActivity.class);
			assertEquals("" + c, DataApp.city);
			assertEquals("" + c, m.getIntent().getStringExtra("city"));
			boolean erds = c > 1;
			assertEquals(erds ? GONE : VISIBLE, vis(m, R.id.lay14));
			assertEquals(erds ? GONE : VISIBLE, vis(m, R.id.klImgLay));
			assertEquals(erds ? VISIBLE : GONE, vis(m, R.id.lay19));
			assertEquals(erds ? VISIBLE : GONE, vis(m, R.id.otherImgLay));
			assertEquals(c == 3, text(m, R.id.klTitle).equals("2015年东胜西站客流预测"));
		}
	}

	@Test
	public void closedScreensLeaveTheActivityList() {
		ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
		m.recreate();
		Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("type", "news")).setup().destroy();
		assertEquals(Arrays.asList(m.get()), MainActivity.activityList);
	}

	@Test
	public void tabsSwitchPanelsAndIcons() {
		MainActivity m = main("1");
		int[] panels = {R.id.lay1, R.id.lay2, R.id.lay3, R.id.lay4};
		int[] icons = {R.id.chezhanLay_im, R.id.zhoubianLay_im, R.id.wodeLay_im, R.id.shezhiLay_im};
		int[] plain = {R.drawable.menu1, R.drawable.menu2, R.drawable.menu3, R.drawable.menu4};
		int[] org = {R.drawable.menu1_org, R.drawable.menu2_org, 0, R.drawable.menu4_org};
		int[][] tabs = {{R.id.zhoubianLay, 1}, {R.id.shezhiLay, 3}, {R.id.chezhanLay, 0}};
		for (int[] t : tabs) {
			click(m, t[0]);
			for (int k = 0; k < 4; k++) {
				assertEquals(k == t[1] ? VISIBLE : GONE, vis(m, panels[k]));
				ImageView icon = m.findViewById(icons[k]);
				assertEquals(k == t[1] ? org[k] : plain[k], shadowOf(icon.getDrawable()).getCreatedFromResId());
			}
		}
		click(m, R.id.lay22);
		assertEquals(GONE, vis(m, R.id.layInner1));
		assertEquals(VISIBLE, vis(m, R.id.layInner2));
		assertEquals(GONE, vis(m, R.id.layInner3));
		go(m, R.id.wodeLay, Login.class);
	}

	@Test
	public void everyEntryOpensItsScreen() {
		MainActivity m = main("1");
		Activity map = go(m, R.id.lay11, MapMainActivity.class);
		assertEquals("包头站", text(map, R.id.titleName));
		String url = shadowOf((WebView) map.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://api.map.baidu.com/") && url.contains(URLEncoder.encode("包头站")));
		Object[][] plain = {{R.id.lay12, SearchFirstActivity.class}, {R.id.lay13, KeLiuActivity.class},
				{R.id.lay14, XingBaoActivity.class}, {R.id.lay15, BianMinActivity.class},
				{R.id.lay16, TipsActivity.class}, {R.id.canyinLay, CanYinActivity.class},
				{R.id.aboutButton, AboutActivity.class}};
		for (Object[] p : plain) go(m, (int) p[0], (Class<? extends Activity>) p[1]);
		page(m, R.id.lay17, "余票查询", "http://mobile.12306.cn/weixin/wxcore/init");
		page(m, R.id.lay18, "站区介绍", "http://mp.weixin.qq.com/s?");
		page(m, R.id.link11, "美团网", "http://i.meituan.com/?");
		page(m, R.id.link23, "艺龙", "http://m.elong.com/hotel/?ref=mbaidupz");
		int[] st = {R.id.st1, R.id.st2, R.id.st3};
		String[] titles = {"消息提醒", "分享设置", "意见反馈"};
		for (int n = 0; n < 3; n++) {
			SettingActivity s = go(m, st[n], SettingActivity.class);
			assertEquals("" + (n + 1), s.getIntent().getStringExtra("num"));
			assertEquals(titles[n], text(s, R.id.txtTitle));
			for (int k = 0; k < 3; k++) assertEquals(k == n ? VISIBLE : GONE, vis(s, st[k]));
		}
		click(m, R.id.st4);
		dialog(null, "已是最新版本");
		go(m, R.id.cityButton, ChooseCityActivity.class);
		assertTrue(m.isFinishing());

		MainActivity m3 = main("3");
		go(m3, R.id.lay18, IntroduceActivity.class);
		go(m3, R.id.lay19, NeimengTcActivity.class);
		assertTrue(m3.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(m3.isFinishing());
		// Robolectric's showDialog asks only onCreateDialog(int); Android asks onCreateDialog(int, Bundle), the one MainActivity has.
		assertEquals(0, (int) shadowOf(m3).getLastShownDialogId());
		m3.onCreateDialog(0, null).show();
		dialog(null, "确定退出程序吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(m3.isFinishing());
	}

	private static void page(Activity m, int id, String title, String url) {
		WebviewActivity w = go(m, id, WebviewActivity.class);
		assertEquals(title, text(w, R.id.titleName));
		String loaded = shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(url));
	}

	@Test
	public void nearbyListsShowTheStationsShops() throws Exception {
		int[] lists = {R.id.restList, R.id.hotelList, R.id.travList}, cells = {R.id.name, R.id.adr, R.id.phone};
		String[] kinds = {"eat", "sleep", "play"}, fields = {"name", "adr", "phone"};
		for (String city : new String[] {"1", "2"}) {
			MainActivity m = main(city);
			click(m, R.id.zhoubianLay);
			JSONArray eat = null;
			for (int k = 0; k < 3; k++) {
				String file = (city.equals("1") ? "baotou" : "erds") + "_shop_" + kinds[k] + ".txt";
				JSONArray shops = new JSONObject(new String(m.getAssets().open(file).readAllBytes(), UTF_8)).getJSONArray("result");
				ListView list = m.findViewById(lists[k]);
				assertEquals(file, shops.length(), list.getAdapter().getCount());
				for (int i = 0; i < shops.length(); i++) {
					View row = list.getAdapter().getView(i, null, list);
					for (int f = 0; f < 3; f++) assertEquals(shops.getJSONObject(i).getString(fields[f]), ((android.widget.TextView) row.findViewById(cells[f])).getText().toString());
				}
				if (k == 0) eat = shops;
			}
			ListView rest = m.findViewById(R.id.restList);
			rest.performItemClick(rest.getAdapter().getView(1, null, rest), 1, 0);
			ShopsActivity shop = build(ShopsActivity.class, shadowOf(m).getNextStartedActivity());
			assertEquals("eat", shop.getIntent().getStringExtra("kind"));
			assertEquals("1", shop.getIntent().getStringExtra("id"));
			for (int f = 0; f < 3; f++) assertEquals(eat.getJSONObject(1).getString(fields[f]), text(shop, cells[f]));
		}
	}
}
