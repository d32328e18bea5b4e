package com.example.vo;

import java.util.List;

/**
 * The list lives in field result and is reached through getShopInfo and setShopInfo. It is null
 * until set.
 */
public class ShopInfo {
	private List<ShopVo> result;

	public List<ShopVo> getShopInfo() {
		return result;
	}

	public void setShopInfo(List<ShopVo> shopInfo) {
		this.result = shopInfo;
	}
	
}
