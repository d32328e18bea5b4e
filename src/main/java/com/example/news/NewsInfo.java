/*
 * Holds the parsed NewsStatus list, which stays null until it is set.
 */
package com.example.news;

import java.util.List;

public class NewsInfo {
	
	private List<NewsStatus> result;

	public List<NewsStatus> getNewsInfo() {
		return result;
	}

	public void setNewsInfo(List<NewsStatus> newsStatus){
		this.result = newsStatus;
	}
	
}
