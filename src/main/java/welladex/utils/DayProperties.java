package welladex.utils;

import java.util.Calendar;

/**
 * One forecast day, as WeatherInfo fills it and TextWeatherInfo shows it.
 */
public class DayProperties {
	public Calendar cal = Calendar.getInstance();
	public String tempLow = "";
	public String tempHigh = "";
	public float windSpeed = 0.0f;
	public float Humidity = 0.0f;
	public String description = "";
	public String icon_url = "";
	public boolean isLightning = false;
	public int isRaining = 0;
	public int isSnow = 0;
	public int isClouds = 0;

	/**
	 * No icon bitmap is decoded from icon_url, so a day holds no bitmap to free.
	 */
	public void RecycleBitmap() {
	}
}
