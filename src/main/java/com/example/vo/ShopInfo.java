package com.example.vo;

import java.util.List;

/**
 * The list lives in field result and is reached through getNewsInfo and setNewsInfo. It is null
 * until set.
 */
public class ShopInfo {
	private List<ShopVo> result;

	public List<ShopVo> getNewsInfo() {
		return result;
	}

	public void setNewsInfo(List<ShopVo> newsStatus) {
		this.result = newsStatus;
	}
	
}
