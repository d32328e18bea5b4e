/*
 * Holds one train service record as strings, and every setter stores an empty string in place of
 * null. The arrival, departure and third time setters (ch_time, ar_time, le_time) also turn a
 * non-empty "HHmm" value into "HH:mm" through changeTimeStr. An empty string is stored as it is. A
 * getter returns null until its setter has been called.
 */
package com.example.checi.vo;

public class CheciVo {
	
	/**
	 * The fields are package-private and start as null, so code in the same package can bypass the
	 * setters' null and time handling.
	 */
	String id;
	String checi;
	String from;
	String to;
	String room;
	String gate;
	String road;
	String station;
	String ch_time;
	String ar_time;
	String le_time;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		if(id == null)
			this.id = "";
		else
			this.id = id;
	}
	public String getCheci() {
		return checi;
	}
	public void setCheci(String checi) {
		if(checi == null)
			this.checi = "";
		else 
			this.checi = checi;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		if(from == null)
			this.from = "";
		else
			this.from = from;
	}
	public String getTo() {
		return to;
	}
	public void setTo(String to) {
		if(to == null)
			this.to = "";
		else
			this.to = to;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		if(room == null)
			this.room = "";
		else
			this.room = room;
	}
	public String getGate() {
		return gate;
	}
	public void setGate(String gate) {
		if(gate == null)
			this.gate = "";
		else
			this.gate = gate;
	}
	public String getRoad() {
		return road;
	}
	public void setRoad(String road) {
		if(road == null)
			this.road = "";
		else
			this.road = road;
	}
	public String getStation() {
		return station;
	}
	public void setStation(String station) {
		if(station == null)
			this.station = "";
		else
			this.station = station;
	}
	public String getCh_time() {
		return ch_time;
	}
	/**
	 * Null becomes "" and "" stays "". Any other value is reformatted, so "0930" is stored as
	 * "09:30".
	 */
	public void setCh_time(String ch_time) {
		if(ch_time == null)
			this.ch_time = "";
		else if(ch_time.equals(""))
			this.ch_time = ch_time;
		else 
			this.ch_time = changeTimeStr(ch_time);
	}
	public String getAr_time() {
		return ar_time;
	}
	public void setAr_time(String ar_time) {
		if(ar_time == null)
			this.ar_time = "";
		else if(ar_time.equals(""))
			this.ar_time = ar_time;
		else
			this.ar_time = changeTimeStr(ar_time);
	}
	
	public String getLe_time() {
		return le_time;
	}
	public void setLe_time(String le_time) {
		if(le_time == null)
			this.le_time = "";
		else if(le_time.equals(""))
			this.le_time = le_time;
		else 
			this.le_time = changeTimeStr(le_time);
	}
	
	// "HHmm" -> "HH:mm"
	private String changeTimeStr(String time){
		// The value must have at least four characters. "930" throws
		// StringIndexOutOfBoundsException, and anything after the fourth character is dropped, so
		// "093015" gives "09:30".
		String hour = time.substring(0,2);
		String minute = time.substring(2,4);
		String newStr = hour+":"+minute;
		return newStr;
	}
	
}
