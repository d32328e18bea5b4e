/*
 * Wraps one WeatherResult in field result, reached through getWeatherinfo and setWeatherinfo.
 */
package com.example.weather;

public class WeatherinfoResult{
	private WeatherResult result;

	public WeatherResult getWeatherinfo() {
		return result;
	}

	public void setWeatherinfo(WeatherResult weatherinfo) {
		this.result = weatherinfo;
	}
	
}
