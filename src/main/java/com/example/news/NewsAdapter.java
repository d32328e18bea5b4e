/*
 * Backs the news list with the shared NewsStatus list plus one trailing row inflated from
 * news_more. Item rows show time, title and text, and store the URL as the view tag that
 * NewsActivity reads on click. setList keeps the caller's list reference.
 */
package com.example.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baotouzhan.R;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater listContainer;
	private List<NewsStatus> newsList = new ArrayList<NewsStatus>();
	public NewsAdapter(Context context,List<NewsStatus> newsList){
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.newsList = newsList;
	}
	
	public void setList(List<NewsStatus> nList) {
		this.newsList = nList;
	}
	
	// one extra row for the "load more" item
	@Override
	public int getCount() {
		// An empty list still yields one row, the "load more" row.
		return newsList.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// For the trailing row this returns the Integer 0, not a NewsStatus.
		return  position < newsList.size()?newsList.get(position):0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view ;
		if(position < newsList.size()){
			// convertView is ignored, so a new row is inflated on every call.
			view = listContainer.inflate(R.layout.news_list, null);
			TextView newsTitle = (TextView)view.findViewById(R.id.newsTitle);
			TextView newsTime = (TextView)view.findViewById(R.id.newsTime);
			TextView newsText = (TextView)view.findViewById(R.id.newsText);
			
			NewsStatus sta = newsList.get(position);
			// A null entry leaves the row with the layout's default text and no tag.
			if(sta != null){
				try {
					String myDate = sta.getCreatedAt();
					newsTime.setText(myDate);
					newsTitle.setText(sta.getTitle());
					newsText.setText(sta.getText());
					// String concatenation turns a null URL into the text "null".
					view.setTag(""+sta.getUrl());
					
				} catch (NullPointerException e) {
					System.err.println("获取新闻信息失败："+position);
				}
			}	
		}else{
			view = listContainer.inflate(R.layout.news_more, null);
		}
		return view;
		
	}
	


}
