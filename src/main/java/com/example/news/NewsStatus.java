/*
 * Read-only news item whose time field is returned by both getCreatedAt and getDate. getUrl
 * returns the add field, and toString gives only the id and time.
 */
package com.example.news;

public class NewsStatus {

	private long id;//ID

	private String title;//题目

	private String add;//链接地址
	
	private String time;//时间

	private String text;//内容

	

	public String getCreatedAt() {
		return time;
	}


	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}
	
	public String getUrl() {
		return add;
	}

	@Override
	public String toString() {
		return "id = " + id +",创建时间" + time;
	}


	public String getDate() {
		return time;
	}
}
