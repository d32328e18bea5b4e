/*
 * Shows either news items or passenger-flow forecast items, chosen by the "type" extra, in a list
 * with pull-to-refresh and a trailing "load more" row. On create, a background thread fills the
 * shared newsInfo field, from the network when it is reachable (also caching the raw text to a
 * file) or else from that cached file. It then posts newsRunnable to the UI thread, which starts
 * GetDataTask for page 0. Each GetDataTask, whether started by refresh or load-more, reads that
 * same in-memory newsInfo list and merges it into newsList, which the adapter shares. The activity
 * sits in MainActivity.activityList from onCreate until onDestroy.
 */
package com.example.news;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baotouzhan.MainActivity;
import com.example.baotouzhan.R;
import com.example.util.FileUtil;
import com.example.util.JsonUtils;
import com.example.util.VerifyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NewsActivity extends Activity {
	
	private NewsAdapter newsAdapter;
	private ListView newsListView;
	
	/**
	 * Scratch set used to merge lists in first-seen order and drop repeats. NewsStatus does not
	 * override equals, so repeats are the same objects.
	 */
	private Set<NewsStatus> newsListSet = new LinkedHashSet<NewsStatus>();
	private List<NewsStatus> newsList = new ArrayList<NewsStatus>();
	private LinearLayout newsWaiteLayout;
	private RelativeLayout newsWaitingMore;
	
	private Handler handler;
	private RelativeLayout whole;
	private RefreshableView refreshLayout;
	private boolean netState;
	private FileUtil fileUtil;
	
	
	/**
	 * Starts at 2 so the first load-more goes to the append branch. It is incremented after each
	 * tap.
	 */
	private int nextPage = 2;
	
	/**
	 * Decides the cache file, the JSON URL resource, the title and whether tapping an item opens a
	 * web page.
	 */
	private boolean isNews = true;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityList.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news);
		
		Intent it = getIntent();
		// getStringExtra returns null when the extra is absent, and then type.equals throws.
		String type = it.getStringExtra("type");
		fileUtil = new FileUtil(this);
		
		handler = new Handler();
		if(type.equals("KeLiuYuCe")){
			isNews = false;
		} 
		
		newsAdapter = new NewsAdapter(this,newsList);
		
		newsListView = (ListView) findViewById(R.id.newsList);
		newsWaiteLayout = (LinearLayout)findViewById(R.id.newsWaiteLayout);
		newsWaitingMore = (RelativeLayout)findViewById(R.id.waiteMore);
		
		refreshLayout = (RefreshableView) findViewById(R.id.refreshLayout);
		
		TextView titleName = (TextView)findViewById(R.id.titleName);
		whole = (RelativeLayout)findViewById(R.id.whole);
		
		if(!isNews){
			titleName.setText("客流预测");
		}
		
		netState = VerifyUtil.getNetworkStatus(this);
		
		// Each thread assigns newsInfo before posting, so GetDataTask only runs once the load has
		// finished.
		if(netState){
			new Thread(){
				public void run() {
					newsInfo = getDataUrl();		
					handler.post(newsRunnable);
				};
			}.start();
		}else{
			new Thread(){
				public void run() {
					newsInfo = getDataFile();		
					handler.post(newsRunnable);
				};
			}.start();
		}
		
		/**
		 * 下拉刷新
		 * */
		RefreshableView.RefreshListener listener = new RefreshableView.RefreshListener() {

			@Override
			public void onRefresh(RefreshableView view) {
				// A refresh re-reads the already loaded newsInfo as page 0, replacing the list; it
				// does not fetch again.
				new GetDataTask().execute(0);
					
			}

		};
		
		refreshLayout.setRefreshListener(listener);
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int p,
					long id) {
				// The last position is the adapter's extra "load more" row, because getCount is
				// the list size plus one.
				if(p == parent.getCount() -1){
					newsWaitingMore.setVisibility(View.VISIBLE);
					new GetDataTask().execute(nextPage);
					nextPage++;
				}else {
					if(isNews){
						// The tag is the item URL string set by NewsAdapter.getView.
						String url = (String)view.getTag();
						Intent intent = new Intent();
						intent.putExtra("url", url);
						intent.putExtra("title", "包站新闻");
						intent.setClass(NewsActivity.this, WebviewActivity.class);
						
						startActivity(intent);
					}
				}
			}
			
		});
	}
	
	
	// Empty until the first load ends, so an earlier pull to refresh shows the failure toast.
	NewsInfo newsInfo = new NewsInfo();
	
	Runnable newsRunnable = new Runnable() {
		
		@Override
		public void run() {
			new GetDataTask().execute(0);
		}
	};
	
	
	
	/**
	 * On any read or parse failure this returns a NewsInfo whose list is null. The later addAll
	 * then throws NullPointerException, which onPostExecute turns into a failure toast.
	 */
	public NewsInfo getDataFile() {
		NewsInfo info = new NewsInfo();
		String data ;
		try {
			if(isNews){
				data = fileUtil.readFile("news_json.txt");
			}else{
				data = fileUtil.readFile("klyc_json.txt");
			}
			info = (NewsInfo) JsonUtils.jsonToObjectStr(NewsInfo.class, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * The raw response is written to the cache before parsing, so the offline path later reads the
	 * last downloaded text even if it failed to parse.
	 */
	public NewsInfo getDataUrl() {
		NewsInfo info = new NewsInfo();
		String data ;
		try {
			if(isNews){
				data = JsonUtils.getJsonData(getString(R.string.news_json));
				fileUtil.writeFile("news_json.txt", data);
			}else{
				data = JsonUtils.getJsonData(getString(R.string.klyc_json));
				fileUtil.writeFile("klyc_json.txt", data);
			}
			info = (NewsInfo) JsonUtils.jsonToObjectStr(NewsInfo.class, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	private class GetDataTask extends AsyncTask<Integer,Void,List<NewsStatus>>{
		
		/**
		 * This is captured when the task is constructed on the UI thread, so the toast counts only
		 * items this task added. Refreshing 10 items with the same 10 reports 0.
		 */
		int before = newsList.size();
		int page;
		@Override
		protected List<NewsStatus> doInBackground(Integer... params) {
			page = params[0];
			// A fixed half-second pause runs before the list is returned.
			SystemClock.sleep(500);
			
			return newsInfo.getNewsInfo();
		}
		@Override
		protected void onPostExecute(List<NewsStatus> result) {
			
			try {
				if(page == 0){
					newsList.clear();//清空原list里的数据
					newsList.addAll(result);//把得到的newList装入list
					newsAdapter.setList(newsList);
					newsWaiteLayout.setVisibility(View.GONE);
					newsListView.setAdapter(newsAdapter);
				}else if (page == 1){
					newsListSet.clear();
					newsListSet.addAll(result);
					newsListSet.addAll(newsList);
					newsList.clear();
					newsList.addAll(newsListSet);
					newsAdapter.setList(newsList);
					newsListView.setAdapter(newsAdapter);
				}else if (page > 1){
					// Existing items go in first, then new ones, so the order is kept and repeats
					// are dropped. Loading more from the same 10 objects leaves 10 items.
					newsListSet.clear();
					newsListSet.addAll(newsList);
					newsListSet.addAll(result);
					newsList.clear();
					newsList.addAll(newsListSet);
					newsAdapter.setList(newsList);
					// The adapter is already attached here, so a notify is enough and the scroll
					// position is kept.
					newsAdapter.notifyDataSetChanged();
				}
			} catch (NullPointerException e) {
				Toast.makeText(NewsActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
			}
			// These steps run after success and after the caught failure alike, so the spinner and
			// refresh indicator are always cleared.
			newsWaitingMore.setVisibility(View.GONE);
			// "hh" is a 12-hour clock with no AM/PM marker, so 14:05:09 shows as 02:05:09.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("hh:mm:ss");    
			String date = sDateFormat.format(new Date()); 
			String name = "新闻";
			if(!isNews){
				name = "客流预测信息";
			}
			Toast.makeText(NewsActivity.this, "加载"+name+(newsList.size()-before)+"条，加载时间"+date, Toast.LENGTH_SHORT).show();
			super.onPostExecute(result);
			refreshLayout.finishRefresh();
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityList.remove(this);
	}
}
