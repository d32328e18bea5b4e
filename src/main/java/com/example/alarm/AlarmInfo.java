package com.example.alarm;

public class AlarmInfo {
	private int id;
	private String checi;
	private String time;

	public AlarmInfo(int id, String checi, String time) {
		this.id = id;
		this.checi = checi;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public String getCheci() {
		return checi;
	}

	public String getTime() {
		return time;
	}
}
