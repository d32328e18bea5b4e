package com.example.util;

import com.example.alarm.AlarmInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared across screens: the chosen station ("0" until one is chosen) and the set alarms.
 */
public class DataApp {
	public static String city = "0";
	public static List<Integer> idList = new ArrayList<Integer>();
	public static List<AlarmInfo> AlarmList = new ArrayList<AlarmInfo>();
}
