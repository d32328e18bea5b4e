package com.example.vo;

public class ShopVo {
	private String pic;
	private String name;
	private String adr;
	private String phone;

	public String getPic() {
		return pic;
	}

	public String getName() {
		return name;
	}

	public String getAdr() {
		return adr;
	}

	public String getPhone() {
		return phone;
	}
}
