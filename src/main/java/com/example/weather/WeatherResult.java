/*
 * Holds weather values through accessors whose names differ from the fields, such as getTemp1 for
 * temperature and setDate_y for days.
 */
package com.example.weather;

public class WeatherResult {

	private String days;

	private int img1;

	private int img2;
	
	private String temperature; // 当前温度

	private String weather;//天气描述

	private String week;//周几


	public int getImg1() {
		return img1;
	}

	public void setImg1(int i) {
		this.img1 = i;
	}

	public int getImg2() {
		return img2;
	}

	public void setImg2(int i) {
		this.img2 = i;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}
	/**
	 * Splits days on hyphens and joins the first three parts with 年, 月 and 日, so a-b-c becomes
	 * a年b月c日. Fewer than three parts, or a null days, throws.
	 */
	public String getDate_y() {
		return days.split("-")[0]+"年"+ days.split("-")[1] + "月" + days.split("-")[2]+"日";
	}

	public void setDate_y(String date_y) {
		this.days = date_y;
	}

	public String getTemp1() {
		return temperature;
	}

	public void setTemp1(String temp1) {
		this.temperature = temp1;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}
	

}
