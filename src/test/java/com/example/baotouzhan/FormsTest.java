package com.example.baotouzhan;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import com.example.search.SearchActivity;
import com.example.util.DataApp;
import org.junit.Test;

/** The forms: 便民 (BianMin), help, feedback, login; the about page; the search field's clear icon. */
public class FormsTest extends AppTest {

	@Test
	public void bianMinForms() {
		BianMinActivity b = open(BianMinActivity.class);
		assertEquals(VISIBLE, vis(b, R.id.phoneLayout));
		int[] tabs = {R.id.lay1, R.id.lay2, R.id.lay3}, submits = {R.id.submit, R.id.submit2, R.id.submit3};
		int[] cons = {R.id.lay1Con, R.id.lay2Con, R.id.lay3Con};
		int[] e = {R.id.edit11, R.id.edit12, R.id.edit13, R.id.edit21, R.id.edit22, R.id.edit23, R.id.edit31, R.id.edit32, R.id.edit33};
		String[] third = {"请输入进站是由", "请输入遗失物品", "请输入行李件数"};
		for (int k = 0; k < 3; k++) {
			click(b, tabs[k]);
			for (int c = 0; c < 3; c++) assertEquals(c == k ? VISIBLE : GONE, vis(b, cons[c]));
			for (int i = 0; i < 9; i++) type(b, e[i], i / 3 == k ? "" : "y");
			required(b, submits[k], e[3 * k], "请输入姓名", e[3 * k + 1], "请输入联系方式", e[3 * k + 2], third[k]);
			dialog("提交成功", null).dismiss();
			for (int i : e) assertEquals("", text(b, i));
		}
		DataApp.city = "2";
		b = open(BianMinActivity.class);
		assertEquals(GONE, vis(b, R.id.phoneLayout));
		assertEquals(GONE, vis(b, R.id.lay3));
	}

	@Test
	public void help() {
		HelpActivity h = go(main("1"), R.id.helpLay, HelpActivity.class);
		required(h, R.id.submit, R.id.tel, "请输入您的联系方式", R.id.context, "请输入您的问题");
		assertEquals("您的留言已经提交，请您耐心等候答复。", toast());
		assertEquals("", text(h, R.id.tel) + text(h, R.id.context));
	}

	@Test
	public void feedback() {
		SettingActivity s = open(SettingActivity.class, "num", "3");
		required(s, R.id.st3Submit, R.id.st3Edit1, "请输入您的联系方式", R.id.st3Edit2, "请输入您的意见建议");
		dialog("提交成功", null);
		assertEquals("", text(s, R.id.st3Edit1) + text(s, R.id.st3Edit2));
	}

	@Test
	public void login() {
		Login l = open(Login.class);
		required(l, R.id.login_btn, R.id.userEdit, "请输入用户名", R.id.pwEdit, "请输入密码");
		assertEquals("用户名不存在", toast());
	}

	@Test
	public void aboutShowsTheStation() {
		String[][] cases = {{"2", "地址：示例市示例区"}, {"3", "地址：示例市示例路与示例街交汇口"}};
		int[] about = {R.string.about2, R.string.about3};
		for (int i = 0; i < 2; i++) {
			DataApp.city = cases[i][0];
			AboutActivity a = open(AboutActivity.class);
			assertEquals(cases[i][1], text(a, R.id.textView1));
			assertEquals(a.getString(about[i]), text(a, R.id.textView2));
		}
	}

	@Test
	public void searchFieldClearIcon() {
		SearchActivity s = open(SearchActivity.class, "type", "checi");
		EditText f = s.findViewById(R.id.searchField);
		f.setText("K1234");
		assertNotNull(f.getCompoundDrawables()[2]);
		if (f.getWidth() == 0) f.layout(0, 0, 400, 60);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			f.dispatchTouchEvent(MotionEvent.obtain(t, t, action, f.getWidth() - 1, f.getHeight() / 2f, 0));
		assertEquals("", f.getText().toString());
		assertNull(f.getCompoundDrawables()[2]);
	}
}
