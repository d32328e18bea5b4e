package com.example.baotouzhan;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.example.util.DataApp;
import com.example.util.ImageActivity;
import org.junit.Test;

/** Luggage price (XingBaoActivity) and passenger-flow forecast (KeLiuActivity). */
public class LookupTest extends AppTest {

	private static void search(Activity x, String weight, String to) {
		type(x, R.id.weiEdit, weight);
		type(x, R.id.adrEdit, to);
		click(x, R.id.search);
	}

	private static void shows(Activity x, String weight, String to, String kind, String price) {
		assertEquals(VISIBLE, vis(x, R.id.result));
		assertEquals(GONE, vis(x, R.id.city_result));
		assertEquals(weight, text(x, R.id.weiTxt));
		assertEquals(to, text(x, R.id.adrTxt));
		assertEquals(kind, text(x, R.id.kindTxt));
		assertEquals(price, text(x, R.id.priceTxt));
	}

	@Test
	public void luggagePrice() {
		XingBaoActivity x = open(XingBaoActivity.class);
		search(x, "3", "上海");
		shows(x, "3", "上海", "行李", "10.5");

		search(x, "3", "北京");
		assertEquals(GONE, vis(x, R.id.result));
		assertEquals(VISIBLE, vis(x, R.id.city_result));
		ListView cities = x.findViewById(R.id.cityList);
		Adapter a = cities.getAdapter();
		assertEquals(2, a.getCount());
		View[] rows = {a.getView(0, null, cities), a.getView(1, null, cities)};
		assertEquals("北京", ((TextView) rows[0].findViewById(R.id.cityName)).getText().toString());
		assertEquals("北京西", ((TextView) rows[1].findViewById(R.id.cityName)).getText().toString());
		cities.performItemClick(rows[1], 1, 0);
		shows(x, "3", "北京西", "行李", "8.25");

		((Spinner) x.findViewById(R.id.spinner1)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		search(x, "3", "上海");
		assertEquals("包裹", text(x, R.id.kindTxt));
	}

	@Test
	public void luggageErrors() {
		XingBaoActivity x = open(XingBaoActivity.class);
		String[][] cases = {{"", "上海", "请输入重量"}, {"2.5", "上海", "重量请输入数字"},
				{"3", "火星", "该目的地不存在或尚未开始办理行包业务"}};
		for (String[] c : cases) {
			search(x, c[0], c[1]);
			assertEquals(c[2], toast());
			assertEquals(GONE, vis(x, R.id.result));
		}
	}

	private static void pick(Activity k, String month) {
		Spinner s = k.findViewById(R.id.spinner1);
		for (int i = 0; i < s.getCount(); i++) if (month.equals(s.getItemAtPosition(i))) s.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
		click(k, R.id.search);
	}

	private static int image(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void passengerForecast() {
		DataApp.city = "1";
		KeLiuActivity k = open(KeLiuActivity.class);
		pick(k, "9月");
		assertEquals(VISIBLE, vis(k, R.id.year));
		assertEquals("包头站2015年9月客流预测", text(k, R.id.title1));
		assertEquals(R.drawable.kl201509_s, image(k, R.id.klImg));
		ImageActivity chart = go(k, R.id.year, ImageActivity.class);
		assertEquals("9月", chart.getIntent().getStringExtra("month"));
		assertEquals(R.drawable.kl201509_s, image(chart, R.id.img));
		pick(k, "全年");
		assertEquals("包头站2015年客流预测", text(k, R.id.title1));
		assertEquals(R.drawable.kl2015all_s, image(k, R.id.klImg));

		DataApp.city = "2";
		Spinner months = open(KeLiuActivity.class).findViewById(R.id.spinner1);
		for (int i = 0; i < months.getCount(); i++) assertNotEquals("8月", months.getItemAtPosition(i));
		assertEquals(5, months.getCount());
	}
}
