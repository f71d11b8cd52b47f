/*
 * Fetches weather for the device's last known position on a background thread and publishes the
 * results through static fields that other classes read. GetWeather guards against overlapping
 * runs with nowGettingForecast. The thread built in StartGettingWeather reads the position from
 * GPSInfo and then runs two fetches. The OpenWeatherMap fetch fills a five-slot weathersDays array
 * and the city. The Wunderground fetch then sets the current conditions, moon data and DateInfo
 * sunrise and sunset, replaces weathersDays with its own days, and broadcasts a UI update. Both
 * fetches go through getJSONfromURL, which returns null on any network or parse failure.
 */
package welladex.utils;

import android.content.Context;
import android.content.Intent;

import welladex.lwp.coke.App;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the fetched values are process-wide and each fetch overwrites the
 * previous one in place.
 */
public class WeatherInfo {
	
	public static boolean prfShowHumidity=true;
	public static boolean prfShowWindSpeed=true;
	
	/**
	 * Set only by a Wunderground fetch from its moon_phase object, so both stay 0 until one
	 * succeeds.
	 */
	public static int moonPercentIlluminated = 0;
	public static int ageOfMoon = 0;
	/**
	 * Holds the text as received, in Celsius or Fahrenheit depending on App.inCelsius at fetch
	 * time, and stays empty until a Wunderground fetch succeeds.
	 */
	public static String currentTemp = "";
	/**
	 * Wind speed is taken from wind_kph, and humidity is the percentage with its % sign removed.
	 */
	public static float windSpeed = 0.0f;
	public static float curHumidity = 0.0f;
	/**
	 * These four current-condition levels come from the Wunderground icon name and use the same
	 * scales as the per-day DayProperties fields.
	 */
	public static boolean isLightning = false;
	public static int isRaining = 0;//0-нет дождя; 1 - лёгкий дождь; 2 - просто дождь; 3 - сильный дождь
	public static int isSnow = 0;//0-нет снега; 1-лёгкий снегопад; 2-просто снегопад; 3-вьюга
	public static int isClouds = 0;//0-ясно; 1-переменно ясно; 2-облочно с прояснениями; 3-облочно
	
	/**
	 * A single shared generator is used only to pick a key for each Wunderground request.
	 */
	static Random rand = new Random();
	/**
	 * Each slot has an equal chance of being picked, so a string listed twice is picked twice as
	 * often as the others.
	 */
	public static final String[] WUNDERGROUNDKEYS = new String[] {
		"YOUR_WUNDERGROUND_KEY_01",
		"YOUR_WUNDERGROUND_KEY_02",
		"YOUR_WUNDERGROUND_KEY_03",
		"YOUR_WUNDERGROUND_KEY_04",
		"YOUR_WUNDERGROUND_KEY_05",
		"YOUR_WUNDERGROUND_KEY_06",
		"YOUR_WUNDERGROUND_KEY_07",
		"YOUR_WUNDERGROUND_KEY_08",
		"YOUR_WUNDERGROUND_KEY_09",
		"YOUR_WUNDERGROUND_KEY_10",
		"YOUR_WUNDERGROUND_KEY_11",
		"YOUR_WUNDERGROUND_KEY_12",
		"YOUR_WUNDERGROUND_KEY_13",
		"YOUR_WUNDERGROUND_KEY_14",
		"YOUR_WUNDERGROUND_KEY_15",
		"YOUR_WUNDERGROUND_KEY_16",
		"YOUR_WUNDERGROUND_KEY_17",
		"YOUR_WUNDERGROUND_KEY_18",
		"YOUR_WUNDERGROUND_KEY_19",
		"YOUR_WUNDERGROUND_KEY_20",
		"YOUR_WUNDERGROUND_KEY_21",
		"YOUR_WUNDERGROUND_KEY_22",
		"YOUR_WUNDERGROUND_KEY_23",
		"YOUR_WUNDERGROUND_KEY_24",
		"YOUR_WUNDERGROUND_KEY_25",
		"YOUR_WUNDERGROUND_KEY_19",
		"YOUR_WUNDERGROUND_KEY_26",
		"YOUR_WUNDERGROUND_KEY_27",
		"YOUR_WUNDERGROUND_KEY_28",
		"YOUR_WUNDERGROUND_KEY_29",
		"YOUR_WUNDERGROUND_KEY_30",
		"YOUR_WUNDERGROUND_KEY_31",
		"YOUR_WUNDERGROUND_KEY_32",
		"YOUR_WUNDERGROUND_KEY_33",
		"YOUR_WUNDERGROUND_KEY_34",
		"YOUR_WUNDERGROUND_KEY_35",
		"YOUR_WUNDERGROUND_KEY_36",
		"YOUR_WUNDERGROUND_KEY_37",
		"YOUR_WUNDERGROUND_KEY_38",
		"YOUR_WUNDERGROUND_KEY_39",
		"YOUR_WUNDERGROUND_KEY_40",
		"YOUR_WUNDERGROUND_KEY_41",
		"YOUR_WUNDERGROUND_KEY_42",
		"YOUR_WUNDERGROUND_KEY_43",
		"YOUR_WUNDERGROUND_KEY_44",
		"YOUR_WUNDERGROUND_KEY_45",
		"YOUR_WUNDERGROUND_KEY_46",
		"YOUR_WUNDERGROUND_KEY_47",
		"YOUR_WUNDERGROUND_KEY_48",
		"YOUR_WUNDERGROUND_KEY_49",
		"YOUR_WUNDERGROUND_KEY_50",
	};

	/**
	 * Stays true from GetWeather's call until the background run ends, including the early exit
	 * when no position is known.
	 */
	public static boolean nowGettingForecast = false;
	
	/**
	 * Named levels 0 to 3, matching the scales of isRaining and isSnow.
	 */
	public static final int SD_NO = 0;
	public static final int SD_LITTLE = 1;
	public static final int SD_MEDIUM = 2;
	public static final int SD_BIG = 3;
	
	/**
	 * Null until the first fetch. OpenWeatherMap fills it with five slots, and Wunderground then
	 * replaces it with one entry per returned day, so readers should go by its length; index 0 is
	 * today.
	 */
	public static DayProperties[] weathersDays = null;
	
	/**
	 * Epoch milliseconds of the last successful Wunderground fetch; 0 means none has succeeded
	 * yet.
	 */
	public static long lastForecast = 0; 
	
	/**
	 * Returns at once; results show up later in the static fields and through the UI-update
	 * broadcast.
	 */
	public static void GetWeather(final Context context)
	{
		// Starts a fetch only when no fetch is marked as running, and marks it before its thread runs.
		if (!nowGettingForecast)
		{
			nowGettingForecast = true;
			StartGettingWeather(context);
		}
	}
	
	/**
	 * Returns the started thread. The runnable sets the flag again itself, so a caller that
	 * bypasses GetWeather still marks a fetch as running.
	 */
	public static  Thread StartGettingWeather(final Context context)
	{
		Runnable runnable = new Runnable()
		{
			@Override
			public void run() {
				
				nowGettingForecast = true;
				GPSInfo.GetLastKnownPosition(context);
				boolean getsuccessed = false;
				// A position of exactly 0,0 is treated as unknown, so no request is made for it
				// and the flag is cleared at once.
				if (GPSInfo.curLatitude == 0 && GPSInfo.curLongitute==0)
				{
					nowGettingForecast = false;
					return;
				}
				
				// OpenWeatherMap fills the forecast days; its result does not count as success
				if (!getsuccessed)
				try
				{
					GetOpenWeatherMapWeather(context);
				}
				catch (Exception ex)
				{
					// A parse exception partway through filling would leave a partly filled array,
					// so the forecast is dropped instead.
					weathersDays = null;
				}
				
				// Resetting the flag means the Wunderground branch runs after every OpenWeatherMap
				// attempt.
				getsuccessed = false;
				if (!getsuccessed)
				try
				{
					// Missing JSON keys throw, and the exception is swallowed, so success stays
					// false.
					getsuccessed = GetWunderGroundWeather(context);
				}
				catch (Exception ex)
				{
				}
				// Only a Wunderground success updates lastForecast.
				if (getsuccessed) lastForecast = System.currentTimeMillis();
				
				nowGettingForecast = false;
			}
		};
		
		return performOnBackgroundThread(runnable);
	}
	
	 /**
	  * Wraps the runnable in a new thread, starts it and returns it, so the caller may join it or
	  * ignore it.
	  */
	 public static Thread performOnBackgroundThread(final Runnable runnable) {
		 final Thread t = new Thread() {
			 @Override
			 public void run() {
				 runnable.run();
			 }
		 };
		    t.start();
		    return t;
		}
	
	private static int parseCode(String code)
	{
		int ret=3200;
		try
		{
			ret=Integer.parseInt(code.trim());
		}
		catch (Exception ex)
		{
			
		}
		return ret;
	}
	
	private static int parseInt(String code)
	{
		int ret=0;
		try
		{
			ret=Integer.parseInt(code.trim());
		}
		catch (Exception ex)
		{
			
		}
		return ret;
	}
	
	/**
	 * Returns 0 for null or non-numeric input, so "12.5 " gives 12.5 and "n/a" gives 0, and a bad
	 * field shows as zero rather than aborting the whole parse.
	 */
	private static float parseFloat(String code)
	{
		float ret=0;
		try
		{
			ret=Float.parseFloat(code.trim());
		}
		catch (Exception ex)
		{
			
		}
		return ret;
	}
	
	static boolean GetOpenWeatherMapWeather(Context context) throws JSONException
	{
		String weatherLocation = "lat=" +Double.toString(GPSInfo.curLatitude) + "&lon=" + Double.toString(GPSInfo.curLongitute);
		// The first request only finds the nearest city, and cnt=1 limits the list to one entry,
		// whose id feeds the forecast request.
		String requestUrl = new StringBuilder("http://openweathermap.org/data/2.0/find/city?").append(weatherLocation).append("&cnt=1").toString();
	JSONObject json=getJSONfromURL(requestUrl);
		
		if (json==null) return false;
		
		JSONArray jsoncityIDS=json.getJSONArray("list");
		// With no city found, the method returns before weathersDays is touched.
		if (jsoncityIDS.length()<1) return false;
		JSONObject jsoncity = jsoncityIDS.getJSONObject(0);
		
		String cityID=jsoncity.getString("id");
		
		// Asks for metric units, so temperatures arrive in Celsius and are converted below only
		// when Fahrenheit is selected.
		requestUrl = new StringBuilder("http://openweathermap.org/data/2.2/forecast/city/").append(cityID).append("?mode=daily_compact&units=metric").toString();
		json=getJSONfromURL(requestUrl); 
		
		
		if (json==null) return false;
		
		JSONObject jsoncityname = json.getJSONObject("city");
		GPSInfo.curCity = jsoncityname.getString("name");
		// The country name is cleared because only the country code is read from this response.
		GPSInfo.curCountryName = "";
		GPSInfo.curCountryCode = jsoncityname.getString("country");
		    
		JSONArray weatherlist=json.getJSONArray("list");
		// Fewer than five entries returns before the old array is released, so the previous
		// forecast is kept.
		if (weatherlist.length()<5) return false;
		
		try
		{
			// Releases the old days' bitmaps before the array is dropped. An exception here, for
			// example from a null slot, is swallowed so a new array is still built.
			if (weathersDays!=null)
			{
			
					for (int i=0; i<weathersDays.length;i++)
					{
						weathersDays[i].RecycleBitmap();
						
					}
			}
		weathersDays=null;
		}
		catch (Exception ex)
		{
			
		}
		// All five slots start null and are filled by day index below.
		weathersDays = new DayProperties[5];
		for (int i=0; i<weathersDays.length;i++)
		{
			weathersDays[i] = null;
		}
		
			long currentTime = System.currentTimeMillis();

		for(int i=0;i<weatherlist.length();i++)
		    {
			JSONObject curweather = weatherlist.getJSONObject(i);
			long time =curweather.getLong("dt")*1000;
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			// The index is the number of whole days between the entry and now, truncated toward
			// zero. An entry 30 hours ahead gives 108,000,000 / 86,400,000 = 1, and one 10 hours
			// in the past gives 0, so it lands in today's slot.
			int day = (int) ((time - currentTime)/(1000*60*60*24)); 
			// Entries outside slots 0 to 4 are skipped. When two entries map to the same slot, the
			// later one replaces the earlier.
			if ((day<0)||(day>=5)) continue;
			
			weathersDays[day]=new DayProperties();
			weathersDays[day].cal = calendar;
			
			weathersDays[day].windSpeed=parseFloat(curweather.getString("speed"));
			weathersDays[day].Humidity=parseFloat(curweather.getString("humidity"));
			
			
			// The low is read from "morn" and the high from "temp", and both are truncated to
			// whole degrees before any conversion.
			int temp_min=(int)parseFloat(curweather.getString("morn"));
			int temp_max=(int)parseFloat(curweather.getString("temp"));
			
			if (!App.inCelsius)
			{
				temp_min = Celsius2Farengheit(temp_min);
				temp_max = Celsius2Farengheit(temp_max);
			}
			
			weathersDays[day].tempLow = Integer.toString(temp_min);
			weathersDays[day].tempHigh = Integer.toString(temp_max);
			
			JSONArray ico = curweather.getJSONArray("weather");
			
			JSONObject eachWeathers = ico.getJSONObject(0);
			int code = eachWeathers.getInt("id");
			
			// Only the weather levels are copied from the mapping; the description comes from the
			// response text, trimmed.
			DayProperties _tmp = FillDayPropertiesByOPenWeatherMapCode(code);
				
			weathersDays[day].isClouds = _tmp.isClouds;
			weathersDays[day].isRaining = _tmp.isRaining;
			weathersDays[day].isSnow = _tmp.isSnow;
			weathersDays[day].isLightning = _tmp.isLightning;
			weathersDays[day].description = eachWeathers.getString("description");
			weathersDays[day].description = weathersDays[day].description.trim();
			
			
		    }
		
		// Any slot left empty makes the result false, but the filled slots remain in weathersDays.
		for (int i=0; i<weathersDays.length; i++)
		{
			if (weathersDays[i] ==null) return false;
		}

		
		return true;
	}
	
	// Maps an OpenWeatherMap condition id to lightning, cloud, rain and snow levels
	private static DayProperties FillDayPropertiesByOPenWeatherMapCode(int code)
	{
		DayProperties _dp = new DayProperties();

				// A code not listed here returns a fresh DayProperties with whatever defaults that
				// class sets.
				switch (code)
				{
				case 200:
					_dp.isLightning = true;
					_dp.isClouds = 3;
					_dp.isRaining = 1;
					_dp.isSnow = 0;
					break;
				case 201:
					_dp.isLightning = true;
					_dp.isClouds = 3;
					_dp.isRaining = 2;
					_dp.isSnow = 0;
					break;
				case 202:
					_dp.isLightning = true;
					_dp.isClouds = 3;
					_dp.isRaining = 3;
					_dp.isSnow = 0;
					break;
				case 210:
					_dp.isLightning = true;
					_dp.isClouds = 2;
					_dp.isRaining = 1;
					_dp.isSnow = 0;
					break;
				case 211:
					_dp.isLightning = true;
					_dp.isClouds = 3;
					_dp.isRaining = 3;
					_dp.isSnow = 0;
					break;
				case 212:
					_dp.isLightning = true;
					_dp.isClouds = 3;
					_dp.isRaining = 3;
					_dp.isSnow = 0;
					break;
				case 221:
					_dp.isLightning = true;
					_dp.isClouds = 3;
					_dp.isRaining = 2;
					_dp.isSnow = 0;
					break;
				case 230:
					_dp.isLightning = true;
					_dp.isClouds = 3;
					_dp.isRaining = 1;
					_dp.isSnow = 0;
					break;
				case 231:
					_dp.isLightning = true;
					_dp.isClouds = 3;
					_dp.isRaining = 1;
					_dp.isSnow = 0;
					break;
				case 232:
					_dp.isLightning = true;
					_dp.isClouds = 3;
					_dp.isRaining = 2;
					_dp.isSnow = 0;
					break;
											
				case 300:
				case 301:
				case 310:
				case 500:
					_dp.isLightning = false;
					_dp.isClouds = 3;
					_dp.isRaining = 1;
					_dp.isSnow = 0;
					break;
				case 302:
				case 311:
				case 501:
					_dp.isLightning = false;
					_dp.isClouds = 3;
					_dp.isRaining = 2;
					_dp.isSnow = 0;
					break;
				case 312:
				case 321:
				case 502:
				case 503:
				case 504:
				case 520:
				case 521:
				case 522:
					_dp.isLightning = false;
					_dp.isClouds = 3;
					_dp.isRaining = 3;
					_dp.isSnow = 0;
					break;
				case 511:
					_dp.isLightning = false;
					_dp.isClouds = 3;
					_dp.isRaining = 1;
					_dp.isSnow = 1;
					break;
				case 600:
					_dp.isLightning = false;
					_dp.isClouds = 2;
					_dp.isRaining = 0;
					_dp.isSnow = 1;
					break;
				case 601:
					_dp.isLightning = false;
					_dp.isClouds = 2;
					_dp.isRaining = 0;
					_dp.isSnow = 2;
					break;
				case 602:
					_dp.isLightning = false;
					_dp.isClouds = 2;
					_dp.isRaining = 0;
					_dp.isSnow = 2;
					break;
				case 611:
					_dp.isLightning = false;
					_dp.isClouds = 2;
					_dp.isRaining = 0;
					_dp.isSnow = 0;
					break;
				case 621:
					_dp.isLightning = false;
					_dp.isClouds = 3;
					_dp.isRaining = 0;
					_dp.isSnow = 3;
					break;
				case 701:
				case 711:
				case 721:
				case 731:
				case 741:
					_dp.isLightning = false;
					_dp.isClouds = 3;
					_dp.isRaining = 0;
					_dp.isSnow = 0;
					break;
				case 800:
					_dp.isLightning = false;
					_dp.isClouds = 0;
					_dp.isRaining = 0;
					_dp.isSnow = 0;
					break;
				case 801:
				case 802:
				case 803:
					_dp.isLightning = false;
					_dp.isClouds = 1;
					_dp.isRaining = 0;
					_dp.isSnow = 0;
					break;
				case 804:
					_dp.isLightning = false;
					_dp.isClouds = 3;
					_dp.isRaining = 0;
					_dp.isSnow = 0;
					break;
				case 900:
				case 901:
				case 902:
					_dp.isLightning = false;
					_dp.isClouds = 3;
					_dp.isRaining = 1;
					_dp.isSnow = 0;
					break;
				case 906:
					_dp.isLightning = false;
					_dp.isClouds = 3;
					_dp.isRaining = 1;
					_dp.isSnow = 0;
					break;
				}
		return _dp;
	}
	



	/**
	 * Computes F = 9C/5 + 32 and truncates the result, so 21 gives 69.8, which becomes 69, and -3
	 * gives 26.6, which becomes 26.
	 */
	private static int Celsius2Farengheit(float temp) {
		return (int)((9.0f*temp/5.0f)+32.0f);
	}

	static boolean GetWunderGroundWeather(Context context) throws JSONException
	{
  // One request combines geolookup, current conditions, the ten-day forecast and astronomy, and
  // each is read from the same JSON below.
  String forecastQuery = "forecast10day/astronomy/";
  
  String weatherLocation = Double.toString(GPSInfo.curLatitude)+ "," + Double.toString(GPSInfo.curLongitute);
		        
  String requestUrl = new StringBuilder("http://api.wunderground.com/api/").append(GetWundergorundKey()).append("/geolookup/conditions/")
      .append(forecastQuery).append("q/").append(weatherLocation).append(".json").toString();
		        
  JSONObject json=getJSONfromURL(requestUrl);
  if (json==null) return false;
		   
  // The location fields overwrite the city and country values set by the OpenWeatherMap fetch.
  JSONObject location=json.getJSONObject("location");

  String _city = location.getString("city");
  String _country = location.getString("country_name");
  String _country_code = location.getString("country_iso3166");
  
  GPSInfo.curCity=_city;
  GPSInfo.curCountryCode = _country_code;
  GPSInfo.curCountryName = _country;
  
  JSONObject current=json.getJSONObject("current_observation");
  
  // The moon_phase object also carries the sunrise and sunset hour and minute, which are written
  // to DateInfo.
  JSONObject moon=json.getJSONObject("moon_phase");
  JSONObject sunrise=moon.getJSONObject("sunrise");
  DateInfo.sunriseH=sunrise.getInt("hour");
  DateInfo.sunriseM=sunrise.getInt("minute");
  
  JSONObject sunset=moon.getJSONObject("sunset");
  DateInfo.sunsetH = sunset.getInt("hour");
  DateInfo.sunsetM = sunset.getInt("minute");
  
  moonPercentIlluminated = moon.getInt("percentIlluminated");
  ageOfMoon = moon.getInt("ageOfMoon");

  // The unit is chosen at fetch time, so changing App.inCelsius later has no effect on this value
  // until the next fetch.
  if (App.inCelsius)
  {
	  currentTemp = current.getString("temp_c");
  }
  else 
  {
	  currentTemp = current.getString("temp_f");
  }

  String _tmp=current.getString("wind_kph");
  windSpeed = parseFloat(_tmp);
  
  // A value such as "65%" becomes "65" and then 65.0; a value without the sign is parsed as is.
  _tmp=current.getString("relative_humidity");
  if (_tmp.endsWith("%")) _tmp=_tmp.replaceAll("%", "");
  curHumidity = parseFloat(_tmp);
  
 
  JSONObject forecast=json.getJSONObject("forecast");
  JSONObject simpleforecast=forecast.getJSONObject("simpleforecast");
  JSONArray forecastday = simpleforecast.getJSONArray("forecastday");
  String weather = current.getString("weather");
  String icon = current.getString("icon");

  DayProperties _dp = FillDayPropertiesWundrgroundIco(icon);
  isClouds = _dp.isClouds; 
  isRaining = _dp.isRaining;
  isSnow = _dp.isSnow;
  isLightning = _dp.isLightning;
  
	try
	{
		// Releases the old days' bitmaps before the array is replaced below.
		if (weathersDays!=null)
		{
	
			for (int i=0; i<weathersDays.length;i++)
			{
				weathersDays[i].RecycleBitmap();
			}
		}
	}
	catch (Exception ex)
	{
		
	}
  
  int dayscount = forecastday.length();
  // Fewer than two days keep the previous forecast.
  if (dayscount<2) return false;
  // Sized to the number of days returned, so its length can differ from the five OpenWeatherMap
  // slots.
  weathersDays = new DayProperties[dayscount];
  
  int addDays=0;
  for(int i=0;i<dayscount;i++)
  {
	  weathersDays[i] = new DayProperties();
	  
	  JSONObject day=forecastday.getJSONObject(i);
	  
	  JSONObject date=day.getJSONObject("date");
	  JSONObject avewind = day.getJSONObject("avewind");
	  weathersDays[i].windSpeed=parseFloat(avewind.getString("kph"));
	  weathersDays[i].icon_url = day.getString("icon_url");
	  // The raw icon name doubles as the description, and the same name is mapped to weather
	  // levels just below.
	  weathersDays[i].description = day.getString("icon");
	  weathersDays[i].Humidity = parseFloat(day.getString("avehumidity"));
		DayProperties _dp1 = FillDayPropertiesWundrgroundIco(day.getString("icon"));
		weathersDays[i].isClouds = _dp1.isClouds; 
		weathersDays[i].isRaining = _dp1.isRaining;
		weathersDays[i].isSnow = _dp1.isSnow;
		weathersDays[i].isLightning = _dp1.isLightning;
	  
	  // each following forecast entry is one day later than today
	  weathersDays[i].cal = Calendar.getInstance();
	  // With addDays at 0 for the first entry, that entry's calendar is today's date at the
	  // current time.
	  weathersDays[i].cal.add(Calendar.DAY_OF_YEAR, addDays);
	  addDays++;
	  
	  // Low and high are taken as strings already in the selected unit, so no conversion is needed
	  // here.
	  if (App.inCelsius)
	  {
		  weathersDays[i].tempLow =day.getJSONObject("low").getString("celsius");
	  }
	  else
	  {
		  weathersDays[i].tempLow =day.getJSONObject("low").getString("fahrenheit");
	  }
	  
	  if (App.inCelsius)
	  {
		  weathersDays[i].tempHigh =day.getJSONObject("high").getString("celsius");
	  }
	  else
	  {
		  weathersDays[i].tempHigh =day.getJSONObject("high").getString("fahrenheit");
	  }
  }
  // Sent only after the new weathersDays is complete, so receivers refreshing on this action see
  // the whole forecast.
  Intent intent = new Intent("wallpaperapp.android.UPDATE_UI");
  context.sendBroadcast(intent);
		  
  return true;
  }
	
		// picks a random key from the pool for each request
		private static String GetWundergorundKey()
		{
			// nextInt(length) returns 0 to length - 1, so every index in the array can be chosen.
			return WUNDERGROUNDKEYS[rand.nextInt(WUNDERGROUNDKEYS.length)];

		}
	
		/**
		 * Sends a POST with no body to the URL, reads the whole response and parses it as a JSON
		 * object, returning null when the request fails.
		 */
		static JSONObject getJSONfromURL(String url){
			 
	        InputStream is = null;
	        JSONObject json = null;
	         
	        //http post
	        try{
	                // A new client is created for each call, so no connection state is shared
	                // between requests.
	                HttpClient httpclient = new DefaultHttpClient();
	                HttpPost httppost = new HttpPost(url);
	                HttpResponse response = httpclient.execute(httppost);
	                HttpEntity entity = response.getEntity();
	                is = entity.getContent();
	        }catch(Exception e){
	                // Any failure while sending the request or getting the content returns null
	                // before any reading starts.
	                return null;
	        }
	         
	        //convert response to string
	        try{
	                // The body is decoded as UTF-8. The 8 is the reader's buffer size in
	                // characters.
	                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
	                StringBuilder sb = new StringBuilder();
	                String line = null;
	                while ((line = reader.readLine()) != null) {
	                        // readLine strips line endings, so a newline is added back after each
	                        // line; JSON parsing ignores the whitespace.
	                        sb.append(line + "\n");
	                }
	                is.close();
	                String result=sb.toString();
	                 
	                 // A body that is not a JSON object leaves json null, and callers treat that
	                 // as failure.
	                 json = new JSONObject(result);
	            
	        }catch(Exception e){
	        }
	         
	        return json;
	    }
	
		/**
		 * Each name is checked in its own if, using exact, case-sensitive matches. An unmatched
		 * name returns a fresh DayProperties with its defaults, and so does a null name.
		 */
		public static DayProperties FillDayPropertiesWundrgroundIco(String icond)
		{
			DayProperties dp = new DayProperties();
			
		  if (icond!=null)
		  {
			  if (icond== "")
			  {
				  dp = null;
			  }
			  else
			  {
					//chanceflurries
					if (icond.equals("chanceflurries")) 
				  	{
							dp.isLightning=false;
							dp.isClouds=2;
							dp.isRaining=0;
							dp.isSnow=1;
				  	}
					
					//chancerain
					if (icond.equals("chancerain")) 
					{
						dp.isLightning=false;
						dp.isClouds=3;
						dp.isRaining=1;
						dp.isSnow=0;
					}
					
					//chancesleet
					if (icond.equals("chancesleet")) 
					{
						dp.isLightning=false;
						dp.isClouds=2;
						dp.isRaining=0;
						dp.isSnow=0;
					}
					
					//chancesnow
					if (icond.equals("chancesnow")) 
					{
						dp.isLightning=false;
						dp.isClouds=2;
						dp.isRaining=0;
						dp.isSnow=1;
					}
					
					//chancetstorms
					if (icond.equals("chancetstorms")) 
					{
						dp.isLightning=true;
						dp.isClouds=3;
						dp.isRaining=0;
						dp.isSnow=0;
					}
					
					//clear//mostlysunny
					if (icond.equals("clear")||icond.equals("mostlysunny")) 
					{
						dp.isLightning=false;
						dp.isClouds=0;
						dp.isRaining=0;
						dp.isSnow=0;
					}
					
					//flurries
					if (icond.equals("flurries")) 
					{
						dp.isLightning=false;
						dp.isClouds=3;
						dp.isRaining=0;
						dp.isSnow=2;
					}
					
					//fog//hazy//mostlycloudy
					if (icond.equals("fog")||icond.equals("hazy")||icond.equals("mostlycloudy")) 
					{
						dp.isLightning=false;
						dp.isClouds=3;
						dp.isRaining=0;
						dp.isSnow=0;
					}
					
					//partlycloudy//partlysunny
					if (icond.equals("partlycloudy")||icond.equals("partlysunny")) 
					{
						dp.isLightning=false;
						dp.isClouds=2;
						dp.isRaining=0;
						dp.isSnow=0;
					}
					
					//sleet
					if (icond.equals("sleet")) 
					{
						dp.isLightning=false;
						dp.isClouds=2;
						dp.isRaining=1;
						dp.isSnow=0;
					}
					
					//rain
					if (icond.equals("rain")) 
					{
						dp.isLightning=false;
						dp.isClouds=2;
						dp.isRaining=2;
						dp.isSnow=0;
					}
					
					//tstorms
					if (icond.equals("tstorms")) 
					{
						dp.isLightning=true;
						dp.isClouds=3;
						dp.isRaining=3;
						dp.isSnow=0;
					}
					
					//cloudy
					if (icond.equals("cloudy")) 
					{
						dp.isLightning=false;
						dp.isClouds=3;
						dp.isRaining=0;
						dp.isSnow=0;
					}
			  }
		  }
		  
		  return dp;
		}

}
