package com.example.vo;

public class DeliverVo {
	private String id;
	private String name;
	private String short_name;
	private String price;
	private String province;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
