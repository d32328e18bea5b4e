/*
 * Builds the app's home screen for one of several city codes and connects every tile, tab and link
 * on it to another screen or a web page. onCreate resolves the city code first, because the header
 * image, the visible tiles, the shop lists the three adapters bind and the weather request in
 * getWeather all branch on it. Shop data is read synchronously from JSON text files by
 * getDataFile. Weather is fetched on a background thread and handed back through handler to
 * weatherRunnable on the UI thread. Each instance adds itself to the static activityList in
 * onCreate and removes itself in onDestroy, and killall walks that list to finish them.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baidumap.MapMainActivity;
import com.example.news.NewsActivity;
import com.example.news.WebviewActivity;
import com.example.service.TipsActivity;
import com.example.util.DataApp;
import com.example.util.FileUtil;
import com.example.util.ImageActivity;
import com.example.util.ImageUtil;
import com.example.util.JsonUtils;
import com.example.util.VerifyUtil;
import com.example.vo.ShopInfo;
import com.example.vo.ShopVo;
import com.example.weather.WeatherResult;
import com.example.weather.WeatherinfoResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

	/**
	 * Static, raw-typed registry shared across the process. onCreate appends this instance and
	 * onDestroy removes it, so killall only reaches activities not yet destroyed. Entries are
	 * stored as Object, hence the cast to Activity in killall.
	 */
	public static List activityList=new ArrayList();  
	/**
	 * City code. "1" and "0" select the default header and the first data set, while "2" and "3"
	 * select the second data set. "3" also changes the forecast title and the target of lay18. Any
	 * other value behaves like "1" in every branch that reads it.
	 */
	private String city;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		activityList.add(this);
		
		Intent intent=getIntent();
		// An explicit "city" extra takes priority, then the shared DataApp.city value, and "1" is
		// the last default. City must be settled here because every branch below and the adapters
		// read it.
		if(intent.getStringExtra("city")!=null){
			city=intent.getStringExtra("city");
		}else{
			if(DataApp.city!="0"){
				city=DataApp.city;
			}else{
				city="1";
			}
		}
		hotelList=(ListView) findViewById(R.id.hotelList);
		restList=(ListView) findViewById(R.id.restList);
		travList=(ListView) findViewById(R.id.travList);
		lay1=(ScrollView) findViewById(R.id.lay1);
		lay2=(LinearLayout) findViewById(R.id.lay2);
		lay3=(LinearLayout) findViewById(R.id.lay3);
		lay4=(LinearLayout) findViewById(R.id.lay4);
		
		lay11=(LinearLayout) findViewById(R.id.lay11);
		lay12=(LinearLayout) findViewById(R.id.lay12);
		lay13=(LinearLayout) findViewById(R.id.lay13);
		lay14=(LinearLayout) findViewById(R.id.lay14);
		lay15=(LinearLayout) findViewById(R.id.lay15);
		lay16=(LinearLayout) findViewById(R.id.lay16);
		lay17=(LinearLayout) findViewById(R.id.lay17);
		lay18=(LinearLayout) findViewById(R.id.lay18);
		lay19=(LinearLayout) findViewById(R.id.lay19);
		newsLay=(LinearLayout) findViewById(R.id.newsLay);
		klycLay=(LinearLayout) findViewById(R.id.klycLay);
		canyinLay=(LinearLayout) findViewById(R.id.canyinLay);
		
		klImgLay=(LinearLayout) findViewById(R.id.klImgLay);
		otherImgLay=(LinearLayout) findViewById(R.id.otherImgLay);
		klTitle=(TextView) findViewById(R.id.klTitle);
		
		RelativeLayout linearLayout1=(RelativeLayout) findViewById(R.id.linearLayout1);
		ImageUtil imUtil=new ImageUtil();
		// Header background and tile visibility depend on the city. For "2" and "3", lay14 and
		// klImgLay are hidden and otherImgLay plus lay19 are shown, and "3" also retitles the
		// forecast block. Codes "0", "1" and anything else keep the default header and hide lay19.
		if(city.equals("0")||city.equals("1")){
			linearLayout1.setBackgroundDrawable(imUtil.getBitFromInner(MainActivity.this, R.drawable.new_title));
			lay19.setVisibility(View.GONE);
		}else if(city.equals("2")){
			linearLayout1.setBackgroundDrawable(imUtil.getBitFromInner(MainActivity.this, R.drawable.new_title2));
			lay14.setVisibility(View.GONE);
			klImgLay.setVisibility(View.GONE);
			otherImgLay.setVisibility(View.VISIBLE);
			lay19.setVisibility(View.VISIBLE);
		}else if(city.equals("3")){
			linearLayout1.setBackgroundDrawable(imUtil.getBitFromInner(MainActivity.this, R.drawable.new_title3));
			lay14.setVisibility(View.GONE);
			klImgLay.setVisibility(View.GONE);
			otherImgLay.setVisibility(View.VISIBLE);
			klTitle.setText("2015年东胜西站客流预测");
			lay19.setVisibility(View.VISIBLE);
		}else{
			linearLayout1.setBackgroundDrawable(imUtil.getBitFromInner(MainActivity.this, R.drawable.new_title));
			lay19.setVisibility(View.GONE);
		}
		lay21=(LinearLayout) findViewById(R.id.lay21);
		lay22=(LinearLayout) findViewById(R.id.lay22);
		lay23=(LinearLayout) findViewById(R.id.lay23);
		chezhanLay=(LinearLayout) findViewById(R.id.chezhanLay);
		zhoubianLay=(LinearLayout) findViewById(R.id.zhoubianLay);
		wodeLay=(LinearLayout) findViewById(R.id.wodeLay);
		shezhiLay=(LinearLayout) findViewById(R.id.shezhiLay);
		
		// The two weather panels are used as alternatives. Either the offline branch at the end of
		// onCreate or weatherRunnable decides which one stays visible.
		weatherLayout=(LinearLayout) findViewById(R.id.weatherLayout);
		noWeatherLayout=(LinearLayout) findViewById(R.id.noWeatherLayout);
		
		layInner1=(LinearLayout) findViewById(R.id.layInner1);
		layInner2=(LinearLayout) findViewById(R.id.layInner2);
		layInner3=(LinearLayout) findViewById(R.id.layInner3);
		chezhanLay_im=(ImageView) findViewById(R.id.chezhanLay_im);
		zhoubianLay_im=(ImageView) findViewById(R.id.zhoubianLay_im);
		wodeLay_im=(ImageView) findViewById(R.id.wodeLay_im);
		shezhiLay_im=(ImageView) findViewById(R.id.shezhiLay_im);
		
		link11=(LinearLayout) findViewById(R.id.link11);
		link12=(LinearLayout) findViewById(R.id.link12);
		link13=(LinearLayout) findViewById(R.id.link13);
		link21=(LinearLayout) findViewById(R.id.link21);
		link22=(LinearLayout) findViewById(R.id.link22);
		link23=(LinearLayout) findViewById(R.id.link23);
		link31=(LinearLayout) findViewById(R.id.link31);
		link32=(LinearLayout) findViewById(R.id.link32);
		link33=(LinearLayout) findViewById(R.id.link33);
		
		st1=(LinearLayout) findViewById(R.id.st1);
		st2=(LinearLayout) findViewById(R.id.st2);
		st3=(LinearLayout) findViewById(R.id.st3);
		st4=(LinearLayout) findViewById(R.id.st4);
		helpLay=(LinearLayout) findViewById(R.id.helpLay);
		// fileUtil must be assigned before getDataFile runs, because getDataFile reads through
		// this field. Both regions' six data sets are loaded whatever the city is, and each
		// adapter picks the list it needs. For example, getDataFile("2","sleep") reads
		// erds_shop_sleep.txt.
		fileUtil=new FileUtil(this);
		shopInfo1=getDataFile("1","eat");
		shopInfo2=getDataFile("1","sleep");
		shopInfo3=getDataFile("1","play");
		shopInfo4=getDataFile("2","eat");
		shopInfo5=getDataFile("2","sleep");
		shopInfo6=getDataFile("2","play");
		// listmap1_* receive the region-"1" lists and listmap2_* the region-"2" lists. These
		// assignments must come before the adapters are constructed, since each adapter
		// constructor copies the list reference it selects at that moment.
		listmap1_1=shopInfo1.getShopInfo();
		listmap1_2=shopInfo2.getShopInfo();
		listmap1_3=shopInfo3.getShopInfo();
		
		listmap2_1=shopInfo4.getShopInfo();
		listmap2_2=shopInfo5.getShopInfo();
		listmap2_3=shopInfo6.getShopInfo();
		restList.postInvalidate();
		// ListViewAdapter1 binds the eat lists, ListViewAdapter2 the sleep lists and
		// ListViewAdapter3 the play lists. Each matches the "kind" extra its list's click handler
		// sends.
		ListViewAdapter1 listViewAdapter1 = new ListViewAdapter1(this);    
		restList.setAdapter(listViewAdapter1);
		hotelList.postInvalidate();
		ListViewAdapter2 listViewAdapter2 = new ListViewAdapter2(this);    
		hotelList.setAdapter(listViewAdapter2);
		travList.postInvalidate();
		ListViewAdapter3 listViewAdapter3 = new ListViewAdapter3(this);    
		travList.setAdapter(listViewAdapter3);
		
		// The shop index comes from the tag that getView sets to the row position, not from arg2.
		// It is sent as the string extra "id" together with the list's kind, so tapping the fourth
		// eat row sends kind "eat" and id "3".
		restList.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				 int index=(Integer) arg1.getTag();
				 Intent intent=new Intent(MainActivity.this,ShopsActivity.class);
	        	 intent.putExtra("kind", "eat");
	        	 intent.putExtra("id", ""+index);
			     startActivity(intent);
			}
		});
		
		hotelList.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				 int index=(Integer) arg1.getTag();
				 Intent intent=new Intent(MainActivity.this,ShopsActivity.class);
	        	 intent.putExtra("kind", "sleep");
	        	 intent.putExtra("id", ""+index);
			     startActivity(intent);
			}
		});
		
		travList.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				 int index=(Integer) arg1.getTag();
				 Intent intent=new Intent(MainActivity.this,ShopsActivity.class);
	        	 intent.putExtra("kind", "play");
	        	 intent.putExtra("id", ""+index);
			     startActivity(intent);
			}
		});
		
		// Both forecast image tiles open ImageActivity with the same "month" extra. Which tile the
		// user sees depends only on the city branch above.
		klImgLay.setOnClickListener(new OnClickListener(){
			@Override
				public void onClick(View v) {
					Intent intent=new Intent(MainActivity.this,ImageActivity.class);
					intent.putExtra("month", "全年");
					 startActivity(intent);
				}
		});
		
		otherImgLay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,ImageActivity.class);
				intent.putExtra("month", "全年");
				 startActivity(intent);
			}
		});
		
		aboutButton=(ImageButton)findViewById(R.id.aboutButton);
		aboutButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,AboutActivity.class);
				startActivity(intent);
			}
		});
		
		cityButton=(ImageButton) findViewById(R.id.cityButton);
		// Calling finish() after starting the chooser removes this home screen from the back
		// stack, so going back from the chooser does not land on the old city's screen.
		cityButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,ChooseCityActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		// Network state is sampled once here and only decides, at the end of onCreate, whether the
		// weather thread starts or the offline layout is shown.
		netState=VerifyUtil.getNetworkStatus(MainActivity.this);
		lay1.setVisibility(View.VISIBLE);
		
		// Bottom tab bar. chezhanLay, zhoubianLay and shezhiLay each show one of lay1, lay2 and
		// lay4, give their own icon the _org image and reset the others. Every handler sets all
		// four pages and icons, so the result does not depend on which tab was active before.
		chezhanLay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				lay1.setVisibility(View.VISIBLE);
				lay2.setVisibility(View.GONE);
				lay3.setVisibility(View.GONE);
				lay4.setVisibility(View.GONE);
				chezhanLay_im.setImageResource(R.drawable.menu1_org);
				zhoubianLay_im.setImageResource(R.drawable.menu2);
				wodeLay_im.setImageResource(R.drawable.menu3);
				shezhiLay_im.setImageResource(R.drawable.menu4);
			}
		});
		
		zhoubianLay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				lay1.setVisibility(View.GONE);
				lay2.setVisibility(View.VISIBLE);
				lay3.setVisibility(View.GONE);
				lay4.setVisibility(View.GONE);
				chezhanLay_im.setImageResource(R.drawable.menu1);
				zhoubianLay_im.setImageResource(R.drawable.menu2_org);
				wodeLay_im.setImageResource(R.drawable.menu3);
				shezhiLay_im.setImageResource(R.drawable.menu4);
			}
		});
		
		// Unlike the other tabs, this one leaves the pages and icons as they are and opens Login
		// as a separate screen.
		wodeLay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,Login.class);
				startActivity(intent);
			}
		});
		
		shezhiLay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				lay1.setVisibility(View.GONE);
				lay2.setVisibility(View.GONE);
				lay3.setVisibility(View.GONE);
				lay4.setVisibility(View.VISIBLE);
				chezhanLay_im.setImageResource(R.drawable.menu1);
				zhoubianLay_im.setImageResource(R.drawable.menu2);
				wodeLay_im.setImageResource(R.drawable.menu3);
				shezhiLay_im.setImageResource(R.drawable.menu4_org);
			}
		});
		
		// Tiles lay11 to lay16 each open one fixed screen and pass no extras.
		lay11.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,MapMainActivity.class);
				startActivity(intent);
			}
		});
		
		lay12.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,SearchFirstActivity.class);
				startActivity(intent);
			}
		});
		
		lay13.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,KeLiuActivity.class);
				startActivity(intent);
			}
		});
		
		lay14.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,XingBaoActivity.class);
				startActivity(intent);
			}
		});
		
		lay15.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,BianMinActivity.class);
				startActivity(intent);
			}
		});
		
		lay16.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,TipsActivity.class);
				startActivity(intent);
			}
		});
		
		lay17.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The web tiles pass an address and a title to WebviewActivity as the "url" and
				// "title" extras. lay18 and all link handlers below use the same pattern.
				String url="http://mobile.12306.cn/weixin/wxcore/init";  
				Intent intent = new Intent();  
				intent.putExtra("url", url);  
				String name="余票查询";
				intent.putExtra("title", name);
				intent.setClass(MainActivity.this, WebviewActivity.class);  
				/* 启动一个新的Activity */  
				startActivity(intent);  
			}
		});
		
		lay18.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// For city "3", lay18 opens the local IntroduceActivity. Every other code opens a
				// web page in WebviewActivity instead.
				if(city.equals("3")){
					Intent intent=new Intent(MainActivity.this,IntroduceActivity.class);
					startActivity(intent);
				}else{
					String url="http://mp.weixin.qq.com/s?__biz=MzA3OTQ4NjEwNA==&mid=202715944&idx=1&sn=1c23abdeb5ad03dca27c7143452e37b9&scene=18";  
					Intent intent = new Intent();  
					intent.putExtra("url", url);  
					String name="站区介绍";
					intent.putExtra("title", name);
					intent.setClass(MainActivity.this, WebviewActivity.class);  
					/* 启动一个新的Activity */  
					startActivity(intent);  
				}
			}
		});	
		
		// lay19 can only be tapped for cities "2" and "3", since the header branch hides it for
		// all other codes.
		lay19.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,NeimengTcActivity.class);
				startActivity(intent);
			}
		});	
		
		// newsLay and klycLay both open NewsActivity and differ only in the "type" extra, "news"
		// versus "KeLiuYuCe".
		newsLay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,NewsActivity.class);
				intent.putExtra("type", "news");
				startActivity(intent);
			}
		});
		
		klycLay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,NewsActivity.class);
				intent.putExtra("type", "KeLiuYuCe");
				startActivity(intent);
			}
		});
		
		canyinLay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,CanYinActivity.class);
				startActivity(intent);
			}
		});
		
		// The starting state of the inner tab strip equals what a click on lay21 produces, so the
		// first panel is shown and highlighted before any click.
		layInner1.setVisibility(View.VISIBLE);
		lay21.setBackgroundResource(R.drawable.rec_blue);
		// Inner tabs. Each handler shows one of layInner1 to layInner3 and gives only its own
		// header the rec_blue background, and setBackgroundResource(0) clears the background of
		// the other two.
		lay21.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				layInner1.setVisibility(View.VISIBLE);
				layInner2.setVisibility(View.GONE);
				layInner3.setVisibility(View.GONE);
				lay21.setBackgroundResource(R.drawable.rec_blue);
				lay22.setBackgroundResource(0);
				lay23.setBackgroundResource(0);
			}
		});
		
		lay22.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				layInner1.setVisibility(View.GONE);
				layInner2.setVisibility(View.VISIBLE);
				layInner3.setVisibility(View.GONE);
				lay21.setBackgroundResource(0);
				lay22.setBackgroundResource(R.drawable.rec_blue);
				lay23.setBackgroundResource(0);
			}
		});
		
		lay23.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				layInner1.setVisibility(View.GONE);
				layInner2.setVisibility(View.GONE);
				layInner3.setVisibility(View.VISIBLE);
				lay21.setBackgroundResource(0);
				lay22.setBackgroundResource(0);
				lay23.setBackgroundResource(R.drawable.rec_blue);
			}
		});
		
		// Each link tile reads a name and an address at the same index from the parallel arrays
		// linksName and linksUrl and opens the address in WebviewActivity. For example, link11
		// uses index 0 for both arrays.
		link11.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String url=linksUrl[0];
				Intent intent = new Intent();  
				intent.putExtra("url", url);  
				String name=linksName[0];
				intent.putExtra("title", name);
				intent.setClass(MainActivity.this, WebviewActivity.class);  
				/* 启动一个新的Activity */  
				startActivity(intent);  
			}
		});
		
		link12.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String url=linksUrl[1];
				Intent intent = new Intent();  
				/* 这些值作为参数传到下一个Activity */  
				intent.putExtra("url", url);  
				String name=linksName[1];
				intent.putExtra("title", name);
				intent.setClass(MainActivity.this, WebviewActivity.class);  
				/* 启动一个新的Activity */  
				startActivity(intent);  
			}
		});
		
		link13.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String url=linksUrl[2];
				Intent intent = new Intent();  
				/* 这些值作为参数传到下一个Activity */  
				intent.putExtra("url", url);  
				String name=linksName[2];
				intent.putExtra("title", name);
				intent.setClass(MainActivity.this, WebviewActivity.class);  
				/* 启动一个新的Activity */  
				startActivity(intent);  
			}
		});
		
		link21.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String url=linksUrl[3];
				Intent intent = new Intent();  
				/* 这些值作为参数传到下一个Activity */  
				intent.putExtra("url", url);  
				String name=linksName[3];
				intent.putExtra("title", name);
				intent.setClass(MainActivity.this, WebviewActivity.class);  
				/* 启动一个新的Activity */  
				startActivity(intent);  
			}
		});
		
		link22.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String url=linksUrl[4];
				Intent intent = new Intent();  
				/* 这些值作为参数传到下一个Activity */  
				intent.putExtra("url", url);  
				String name=linksName[4];
				intent.putExtra("title", name);
				intent.setClass(MainActivity.this, WebviewActivity.class);  
				/* 启动一个新的Activity */  
				startActivity(intent);  
			}
		});
		
		link23.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String url=linksUrl[6];
				Intent intent = new Intent();  
				/* 这些值作为参数传到下一个Activity */  
				intent.putExtra("url", url);  
				String name=linksName[6];
				intent.putExtra("title", name);
				intent.setClass(MainActivity.this, WebviewActivity.class);  
				/* 启动一个新的Activity */  
				startActivity(intent);  
			}
		});
		
		link31.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String url=linksUrl[3];
				Intent intent = new Intent();  
				/* 这些值作为参数传到下一个Activity */  
				intent.putExtra("url", url);  
				String name=linksName[3];
				intent.putExtra("title", name);
				intent.setClass(MainActivity.this, WebviewActivity.class);  
				/* 启动一个新的Activity */  
				startActivity(intent);  
			}
		});
		
		link32.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String url=linksUrl[4];
				Intent intent = new Intent();  
				/* 这些值作为参数传到下一个Activity */  
				intent.putExtra("url", url);  
				String name=linksName[4];
				intent.putExtra("title", name);
				intent.setClass(MainActivity.this, WebviewActivity.class);  
				/* 启动一个新的Activity */  
				startActivity(intent);  
			}
		});
		
		link33.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String url=linksUrl[5];
				Intent intent = new Intent();  
				/* 这些值作为参数传到下一个Activity */  
				intent.putExtra("url", url);  
				String name=linksName[5];
				intent.putExtra("title", name);
				intent.setClass(MainActivity.this, WebviewActivity.class);  
				/* 启动一个新的Activity */  
				startActivity(intent);  
			}
		});
		
		// st1 to st3 open SettingActivity and pass the tapped entry as the string extra "num", "1"
		// to "3".
		st1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,SettingActivity.class);
				intent.putExtra("num", "1");
				startActivity(intent);
			}
		});
		
		st2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,SettingActivity.class);
				intent.putExtra("num", "2");
				startActivity(intent);
			}
		});
		
		st3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,SettingActivity.class);
				intent.putExtra("num", "3");
				startActivity(intent);
			}
		});
		
		st4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Shows a fixed message. The empty listener is enough, because an AlertDialog
				// button dismisses the dialog after its listener returns.
				new AlertDialog.Builder(MainActivity.this).setTitle("版本更新").setMessage("已是最新版本").setPositiveButton("确定", new DialogInterface.OnClickListener() {
		  			   public void onClick(DialogInterface dialog, int whichButton) {
		  				}
		  			}).create()
		  			.show();
			}
		});
		
		helpLay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,HelpActivity.class);
				startActivity(intent);
			}
		});
		
		// The Handler is created on the UI thread, so runnables posted to it from the worker
		// thread run there. It must be assigned before the thread starts, since the thread uses it
		// right after getWeather returns.
		handler=new Handler();
		
		if(netState){
			// getWeather performs network I/O, so it runs off the UI thread. The thread stores the
			// result in the weather field before posting, so weatherRunnable only reads it after
			// it has been written.
			new Thread(){
				public void run(){
					weather=getWeather();
					handler.post(weatherRunnable);
				}
			}.start();
		}else{
			// When offline, no request is made and the failure layout is shown directly. This is
			// the same end state weatherRunnable reaches when a fetch returns no week.
			Toast.makeText(MainActivity.this, "无法连接到网络", Toast.LENGTH_SHORT).show();
			weatherLayout.setVisibility(View.GONE);
			noWeatherLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private ImageView chezhanLay_im;
	private ImageView zhoubianLay_im;
	private ImageView wodeLay_im;
	private ImageView shezhiLay_im;
	private LinearLayout layInner1;
	private LinearLayout layInner2;
	private LinearLayout layInner3;
	private LinearLayout chezhanLay;
	private LinearLayout zhoubianLay;
	private LinearLayout wodeLay;
	private LinearLayout shezhiLay;
	private ScrollView lay1;
	private LinearLayout lay2;
	private LinearLayout lay3;
	private LinearLayout lay4;
	private LinearLayout lay11;
	private LinearLayout lay12;
	private LinearLayout lay13;
	private LinearLayout lay14;
	private LinearLayout lay15;
	private LinearLayout lay16;
	private LinearLayout lay17;
	private LinearLayout lay18;
	private LinearLayout lay19;
	private LinearLayout klImgLay;
	private LinearLayout otherImgLay;
	private TextView klTitle;
	private LinearLayout lay21;
	private LinearLayout lay22;
	private LinearLayout lay23;
	private ListView hotelList,restList;
	private ListView travList;
	private LinearLayout liLay;
	private LinearLayout shop1,shop2,shop3,shop4,shop5,shop6,shop7;
	private LinearLayout shop8,shop9,shop10,shop11,shop12,shop13,shop14;
	private LinearLayout st1,st2,st3,st4;
	private LinearLayout newsLay,klycLay,canyinLay,helpLay;
	
	private LinearLayout weatherLayout;
	private LinearLayout noWeatherLayout;
	
	private ImageButton cityButton;
	private ImageButton aboutButton;
	
	private LinearLayout link11,link12,link13;
	private LinearLayout link21,link22,link23;
	private LinearLayout link31,link32,link33;
	/**
	 * Parallel arrays with seven entries each, indices 0 to 6. linksName[i] is the title passed
	 * along with linksUrl[i].
	 */
	private String[] linksName={"美团网","大众点评","百度团购","去哪网","携程网","途牛网","艺龙"};
	private String[] linksUrl={"http://i.meituan.com/?utm_source=waputm_pinzhuanbt&utm_medium=wap&utm_term=title",
							 "http://m.dianping.com/baotou","http://m.nuomi.com/?cid=007101","http://touch.qunar.com/?bd_source=baidupz1",
							 "http://m.ctrip.com/html5/?sourceid=497&allianceid=4897&sid=182042&utm_source=baidu&utm_medium=cpc&utm_campaign=baidu497&sepopup=12",
							 "http://m.tuniu.com/#p=14820&cmpid=mkt_03033901","http://m.elong.com/hotel/?ref=mbaidupz"};
	
	/**
	 * These start as empty lists, but onCreate replaces all six with the lists from the loaded
	 * ShopInfo objects before any adapter reads them.
	 */
	private List<ShopVo> listmap1_1=new ArrayList<ShopVo>();
	private List<ShopVo> listmap1_2=new ArrayList<ShopVo>();
	private List<ShopVo> listmap1_3=new ArrayList<ShopVo>();
	
	private List<ShopVo> listmap2_1=new ArrayList<ShopVo>();
	private List<ShopVo> listmap2_2=new ArrayList<ShopVo>();
	private List<ShopVo> listmap2_3=new ArrayList<ShopVo>();
	
	/**
	 * Set once in onCreate from VerifyUtil and read only there, to choose between starting the
	 * weather thread and showing the offline layout.
	 */
	private boolean netState;
	
	/**
	 * Finishes every registered entry that is not null. The size is read once before the loop, so
	 * entries appended while it runs are not visited.
	 */
	public static void killall() {// 销毁所有的activity  
        int siz = activityList.size();  
        for (int i = 0; i < siz; i++) {  
                if (activityList.get(i) != null) {  
                        ((Activity) activityList.get(i)).finish();  
                }  
        }  
    } 
	
	/**
	 * shopInfo1 to shopInfo3 hold region "1" eat, sleep and play data, and shopInfo4 to shopInfo6
	 * hold the same three kinds for region "2".
	 */
	ShopInfo shopInfo1,shopInfo2,shopInfo3;
	ShopInfo shopInfo4,shopInfo5,shopInfo6;
	private FileUtil fileUtil;
	/**
	 * Maps a city code and kind to a data file name, reads the file through fileUtil and parses
	 * the JSON text into a ShopInfo. Codes "2" and "3" share the erds files, while "1" and any
	 * other code use the baotou files. An unknown kind falls back to the eat file. For example,
	 * ("3","play") reads erds_shop_play.txt and ("9","drink") reads baotou_shop_eat.txt.
	 */
	public ShopInfo getDataFile(String city,String kind){
		ShopInfo shopInfo=new ShopInfo();
		String fileName="";
		if(city.equals("1")){
			if(kind.equals("eat")){
				fileName="baotou_shop_eat.txt";
			}else if(kind.equals("sleep")){
				fileName="baotou_shop_sleep.txt";
			}else if(kind.equals("play")){
				fileName="baotou_shop_play.txt";
			}else{
				fileName="baotou_shop_eat.txt";
			}
		}else if(city.equals("2")||city.equals("3")){
			if(kind.equals("eat")){
				fileName="erds_shop_eat.txt";
			}else if(kind.equals("sleep")){
				fileName="erds_shop_sleep.txt";
			}else if(kind.equals("play")){
				fileName="erds_shop_play.txt";
			}else{
				fileName="erds_shop_eat.txt";
			}
		}else{
			if(kind.equals("eat")){
				fileName="baotou_shop_eat.txt";
			}else if(kind.equals("sleep")){
				fileName="baotou_shop_sleep.txt";
			}else if(kind.equals("play")){
				fileName="baotou_shop_play.txt";
			}else{
				fileName="baotou_shop_eat.txt";
			}
		}
        // A read or parse failure is printed and swallowed, and the empty ShopInfo created at the
        // top of the method is returned instead.
        try {  
        	String data=fileUtil.readFile(fileName);
        	shopInfo=(ShopInfo)JsonUtils.jsonToObjectStr(ShopInfo.class,data);
        } catch (Exception e1) {
            e1.printStackTrace();
        } 
        return shopInfo;
	}
	
	
	/**
	 * Adapter for the eat list. The constructor picks the region list once from city, so it must
	 * be built after onCreate has assigned listmap1_1 and listmap2_1. Later reassignment of those
	 * fields does not reach an existing adapter.
	 */
	class ListViewAdapter1 extends BaseAdapter{
		LayoutInflater listContainer;
		private Context context;
		List<ShopVo> listmap=new ArrayList<ShopVo>();
	    public ListViewAdapter1(Context context){
				this.context=context;
				listContainer=LayoutInflater.from(context);
				if(city.equals("1")){
					listmap=listmap1_1;
				}else if(city.equals("2")||city.equals("3")){
					listmap=listmap2_1;
				}else{
					listmap=listmap1_1;
				}
	    }
	    /**
	     * The row count is the chosen list's size. getItem and getItemId return fixed values,
	     * because the click handlers use the row tag instead.
	     */
	    public int getCount() {
	        return listmap.size();
	    }
	    
	    public Object getItem(int arg0) {
	        return null;
	    }
	
	    public long getItemId(int arg0) {
	        return 0;
	    }
	    /**
	     * Inflates a new row on every call, ignoring convertView, and decodes the shop image from
	     * assets/image/shops/<pic>.png on the UI thread. The row's tag is set to its position,
	     * which the list's OnItemClickListener reads back as the shop index. When the asset cannot
	     * be opened, the bitmap is null and the ImageView shows nothing.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
		      final View view=listContainer.inflate(R.layout.shop_list, null);
		      ImageView pic=(ImageView) view.findViewById(R.id.pic);
		      TextView name = (TextView) view.findViewById(R.id.name);
		      TextView adr=(TextView) view.findViewById(R.id.adr);
		      TextView phone=(TextView) view.findViewById(R.id.phone);
		      ShopVo shopVo=listmap.get(position);
		      String picStr=shopVo.getPic().toString().trim();
		      String nameStr=shopVo.getName().toString().trim();
		      String adrStr=shopVo.getAdr().toString().trim();
		      String phoneStr=shopVo.getPhone().toString().trim();
		      Bitmap bitmap=getImageFromAssetsFile("image/shops/"+picStr+".png");  
			  pic.setImageBitmap(bitmap); 
		      name.setText(nameStr);
		      adr.setText(adrStr);
		      phone.setText(phoneStr);
		      view.setTag(position);
		      return view;
	    }
	}
	
	/**
	 * Same binding as ListViewAdapter1, but over the sleep lists listmap1_2 and listmap2_2.
	 */
	class ListViewAdapter2 extends BaseAdapter{
		LayoutInflater listContainer;
		private Context context;
		List<ShopVo> listmap=new ArrayList<ShopVo>();
	    public ListViewAdapter2(Context context){
				this.context=context;
				listContainer=LayoutInflater.from(context);
				if(city.equals("1")){
					listmap=listmap1_2;
				}else if(city.equals("2")||city.equals("3")){
					listmap=listmap2_2;
				}else{
					listmap=listmap1_2;
				}
	    }
	    public int getCount() {
	        return listmap.size();
	    }
	    
	    public Object getItem(int arg0) {
	        return null;
	    }
	
	    public long getItemId(int arg0) {
	        return 0;
	    }
	    /**
	     * Row binding is identical to ListViewAdapter1.getView, including the position tag that
	     * hotelList's click handler reads.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
		      final View view=listContainer.inflate(R.layout.shop_list, null);
		      ImageView pic=(ImageView) view.findViewById(R.id.pic);
		      TextView name = (TextView) view.findViewById(R.id.name);
		      TextView adr=(TextView) view.findViewById(R.id.adr);
		      TextView phone=(TextView) view.findViewById(R.id.phone);
		      ShopVo shopVo=listmap.get(position);
		      String picStr=shopVo.getPic().toString().trim();
		      String nameStr=shopVo.getName().toString().trim();
		      String adrStr=shopVo.getAdr().toString().trim();
		      String phoneStr=shopVo.getPhone().toString().trim();
		      Bitmap bitmap=getImageFromAssetsFile("image/shops/"+picStr+".png");  
			  pic.setImageBitmap(bitmap); 
		      name.setText(nameStr);
		      adr.setText(adrStr);
		      phone.setText(phoneStr);
		      view.setTag(position);
		      return view;
	    }
	}
	
	/**
	 * Same binding again, over the play lists listmap1_3 and listmap2_3, used by travList.
	 */
	class ListViewAdapter3 extends BaseAdapter{
		LayoutInflater listContainer;
		private Context context;
		List<ShopVo> listmap=new ArrayList<ShopVo>();
	    public ListViewAdapter3(Context context){
				this.context=context;
				listContainer=LayoutInflater.from(context);
				if(city.equals("1")){
					listmap=listmap1_3;
				}else if(city.equals("2")||city.equals("3")){
					listmap=listmap2_3;
				}else{
					listmap=listmap1_3;
				}
	    }
	    public int getCount() {
	        return listmap.size();
	    }
	    
	    public Object getItem(int arg0) {
	        return null;
	    }
	
	    public long getItemId(int arg0) {
	        return 0;
	    }
	    /**
	     * Row binding and position tag match the other two adapters, so travList's click handler
	     * gets the row position back.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
		      final View view=listContainer.inflate(R.layout.shop_list, null);
		      ImageView pic=(ImageView) view.findViewById(R.id.pic);
		      TextView name = (TextView) view.findViewById(R.id.name);
		      TextView adr=(TextView) view.findViewById(R.id.adr);
		      TextView phone=(TextView) view.findViewById(R.id.phone);
		      ShopVo shopVo=listmap.get(position);
		      String picStr=shopVo.getPic().toString().trim();
		      String nameStr=shopVo.getName().toString().trim();
		      String adrStr=shopVo.getAdr().toString().trim();
		      String phoneStr=shopVo.getPhone().toString().trim();
		      Bitmap bitmap=getImageFromAssetsFile("image/shops/"+picStr+".png");  
			  pic.setImageBitmap(bitmap); 
		      name.setText(nameStr);
		      adr.setText(adrStr);
		      phone.setText(phoneStr);
		      view.setTag(position);
		      return view;
	    }
	}
	
	/**
	 * handler and weather are the hand-off between the worker thread started in onCreate and
	 * weatherRunnable. The thread writes weather first and then posts the runnable that reads it.
	 */
	private Handler handler;
	private WeatherResult weather;
	/**
	 * Builds the request URL from city, with "2" and "3" using one weaid value and every other
	 * code another. It then fetches and parses the response with JsonUtils and returns the nested
	 * weather record. On any exception it returns the freshly made WeatherResult below, which
	 * weatherRunnable then checks for a missing week.
	 */
	public WeatherResult getWeather(){
		String url =null;
		if(city.equals("2")||city.equals("3")){
			url = "http://api.k780.com:88/?app=weather.today&weaid=1&appkey=YOUR_APPKEY&sign=YOUR_SIGN&format=json&weaid=230";
		}else{
			url = "http://api.k780.com:88/?app=weather.today&weaid=1&appkey=YOUR_APPKEY&sign=YOUR_SIGN&format=json&weaid=235";
		}
	    WeatherResult weather=new WeatherResult();
	    try{
	    	WeatherinfoResult weatherinfo=(WeatherinfoResult)JsonUtils.jsonToObject(WeatherinfoResult.class,url);
	    	weather=weatherinfo.getWeatherinfo();
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	    return weather;
	}
	
	/**
	 * Runs once on the UI thread after getWeather returns. A failed fetch leaves an empty
	 * WeatherResult, so an empty or null week is the failure signal. The failure shows only the
	 * failure layout and writes no other field.
	 */
	Runnable weatherRunnable=new Runnable(){
		// Switches to weatherLayout before validating and switches back when the week check fails.
		// The weather views are looked up here because only this path fills them.
		public void run(){
				noWeatherLayout.setVisibility(View.GONE);
				weatherLayout.setVisibility(View.VISIBLE);
				ImageView weatherImage=(ImageView) findViewById(R.id.weatherImage);
				TextView weatherWeek=(TextView) findViewById(R.id.weatherWeek);
				String weatherWeekInfo="获取天气信息失败";
				if(weather.getWeek()==null || weather.getWeek().isEmpty()){
					Toast.makeText(MainActivity.this, "获取天气信息失败", Toast.LENGTH_SHORT).show();
					noWeatherLayout.setVisibility(View.VISIBLE);
					weatherLayout.setVisibility(View.GONE);
					return;
				}else{
					weatherWeekInfo=weather.getWeek();
				}
				weatherWeek.setText(weatherWeekInfo);
				TextView weatherDate=(TextView) findViewById(R.id.weatherDate);
				weatherDate.setText(weather.getDate_y());
				TextView weatherTemperature=(TextView) findViewById(R.id.weatherTemperature);
				TextView weatherName=(TextView) findViewById(R.id.weatherName);
				String temperature=weather.getTemp1();
				String weatherStr=weather.getWeather();
				weatherName.setText(weatherStr);
				// A null or empty temperature leaves the temperature view unchanged. Otherwise
				// element 0 of the split is shown as the high and element 1 as the low, so
				// "25℃/12℃" displays low 12℃ and high 25℃.
				if(temperature!=null && !temperature.isEmpty()){
					// temperature comes as "high/low"
					String lowTemp=temperature.split("/")[1];
					String highTemp=temperature.split("/")[0];
					weatherTemperature.setText("最低温度 : " + lowTemp + "  最高温度 : " + highTemp);
				}
				Bitmap bitmap=null;
				
				// Maps the returned image code to an asset. Several codes share one icon, unlisted
				// codes below 32 use image/weather/<code>.png and any other code uses unknow.png.
				// The order of tests matters, because 20, 30, 31 and 53 are caught before the
				// below-32 test. For example, 24 gives 9.png, 14 gives 14.png, 53 gives 29.png and
				// 40 gives unknow.png.
				int imageId=weather.getImg1();
				if(imageId==9||imageId==10||imageId==11||imageId==12||imageId==23||imageId==24||imageId==25){
					bitmap=getImageFromAssetsFile("image/weather/9.png");
				}else if(imageId==5){
					bitmap=getImageFromAssetsFile("image/weather/4.png"); 
				}else if(imageId==21){
					bitmap=getImageFromAssetsFile("image/weather/7.png");
				}else if(imageId==22){
					bitmap=getImageFromAssetsFile("image/weather/8.png");
				}else if(imageId==26){
					bitmap=getImageFromAssetsFile("image/weather/15.png");
				}else if(imageId==27){
					bitmap=getImageFromAssetsFile("image/weather/16.png");
				}else if(imageId==28){
					bitmap=getImageFromAssetsFile("image/weather/17.png");
				}else if(imageId==20||imageId==30||imageId==31||imageId==53){
					bitmap=getImageFromAssetsFile("image/weather/29.png");
				}else if(imageId<32){
					bitmap=getImageFromAssetsFile("image/weather/"+imageId+".png");
				}else{
					bitmap=getImageFromAssetsFile("image/weather/unknow.png");
				}
					
					weatherImage.setImageBitmap(bitmap);
					// Removes any still-queued copy of this runnable from handler. Successful runs
					// end here, while the failure branch returns before this line.
					handler.removeCallbacks(weatherRunnable);
				}
		};
	
	/**
	 * Opens an asset by its path relative to the assets root and decodes it as a bitmap. On
	 * IOException it returns null, which callers pass straight to setImageBitmap.
	 */
	private Bitmap getImageFromAssetsFile(String fileName){  
        Bitmap image = null;  
        AssetManager am = getResources().getAssets();  
        try{  
            InputStream is = am.open(fileName);  
            image = BitmapFactory.decodeStream(is);  
            is.close();  
        }catch (IOException e){  
            e.printStackTrace();  
        }  
        return image;    
    } 
	
	/**
	 * The back key is consumed: it shows the exit confirmation, dialog id 0, instead of closing
	 * the screen, and the method returns true for it. Every other key goes to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {

        case KeyEvent.KEYCODE_BACK:// 返回键
        	showDialog(0);
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }
	
	/**
	 * Builds the managed dialog for id 0, which Activity keeps and reuses after the first
	 * showDialog(0). Cancel only closes the dialog. Confirm also finishes this activity alone, not
	 * the others in activityList. Any other id returns null.
	 */
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog alert = null;
		switch (id) {
		case 0:
			alert = new AlertDialog.Builder(this)
					.setMessage("确定退出程序吗？")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.cancel();
								}
							})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.cancel();
									MainActivity.this.finish();
								}
							})
					
					.create();
			break;
		}
		return alert;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this instance, so killall no longer finishes it and the static list stops
		// holding a destroyed activity.
		activityList.remove(this);
	}
}
