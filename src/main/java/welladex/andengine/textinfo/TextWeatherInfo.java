/*
 * Shows a weather forecast as a right-aligned AndEngine Text on a HUD: date, temperature range,
 * optional humidity and wind, and a description. The constructor requests weather data, then the
 * caller invokes update repeatedly. update limits itself to once per second, rebuilds the font
 * through unload and load when size, type or day mode change, and starts a new fetch when the
 * forecast is stale. It then maps the current home screen to a forecast day and renders that day.
 * load builds the Font and Text and sets isLoaded, unload detaches and releases them, and forecast
 * data and display options come from static fields of WeatherInfo and App.
 */
package welladex.andengine.textinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import welladex.lwp.coke.App;
import welladex.lwp.coke.R;
import welladex.utils.DayProperties;
import welladex.utils.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class TextWeatherInfo implements IWeatherTextInformer {

	/**
	 * Four hours in milliseconds (4*60*60*1000 = 14,400,000); update starts a new forecast fetch
	 * only when the last one is older than this.
	 */
	long BEFORE_WEATHER_UPDATE_INTERVAL=4*60*60*1000;//1000*60*60*4
	boolean isLoaded=false;
	int fontSize;
	int fontType;
	AssetManager assetManager;
	LimitedFPSEngine mEngine;
	VertexBufferObjectManager vertexBufferObjectManager;
	Font font=null;
	Text text=null;
	/**
	 * The Text is created from this string, so its length fixes how many characters the Text can
	 * hold; update cuts longer forecasts to fit.
	 */
	String sampleString="23 February\nfrom +13...+12 C\nHumidity: 100.0%\nwind 26kmh\nlight snow with chans of rain";
	SimpleDateFormat dateFormatShortMonth = new SimpleDateFormat("MMM");
	HUD mhud;
	Context context;
	/**
	 * Time of the last processed update, used to skip calls that arrive less than 1000 ms apart.
	 */
	long lastDateUpdate=0;
	/**
	 * For each home screen, the index into WeatherInfo.weathersDays shown on that screen;
	 * daysCount records how many days the mapping was built for.
	 */
	int[] daysIndexes=null;
	int daysCount=0;
	boolean isDay=true;
	public TextWeatherInfo(HUD mhud, int fontSize, int fontType,
			VertexBufferObjectManager vertexBufferObjectManager,
			LimitedFPSEngine mEngine,
			AssetManager assetManager,Context context, boolean isDay) 
	{
		this.mhud = mhud;
		this.fontSize = fontSize;
		this.fontType = fontType;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
		this.mEngine=mEngine;
		this.assetManager=assetManager;
		this.context=context;
		isLoaded=false;
		this.isDay=isDay;
		// Requests forecast data at construction so days may be ready by the first update.
		WeatherInfo.GetWeather(context);

	}

	/* (non-Javadoc)
	 * @see welladex.andengine.textinfo.IWeatherTextInformer#update(int, int, int, int, boolean)
	 */
	@Override
	public void update(int fontSize, int fontType, int screenWidth, int screenHeight, boolean isDay) {

		update(fontSize, fontType, screenWidth, screenHeight,1,0, isDay);
	}
	
	
	/* (non-Javadoc)
	 * @see welladex.andengine.textinfo.IWeatherTextInformer#update(int, int, int, int, int, int, boolean)
	 */
	@Override
	public void update(int fontSize, int fontType, int screenWidth, int screenHeight,
			int homeScreensCount, int currentScreen, boolean isDay) {

		// Work runs at most once per second; calls in between return without changing anything.
		if(System.currentTimeMillis()-lastDateUpdate>=1000)
		{
			lastDateUpdate=System.currentTimeMillis();

			// Size, type and day or night colour are built into the font, so changing any of them
			// forces a full unload and reload, also after a failed load.
			if(this.fontSize!=fontSize || this.fontType!=fontType || this.isDay!=isDay)
			{
				unload();
				this.fontSize=fontSize;
				this.fontType=fontType;
				this.isDay=isDay;
			}


			if(!isLoaded)
				load();

			if(isLoaded){

				// A new fetch starts only if none is in progress and the previous forecast is
				// older than the four-hour interval.
				if(!WeatherInfo.nowGettingForecast && System.currentTimeMillis()-WeatherInfo.lastForecast>BEFORE_WEATHER_UPDATE_INTERVAL)
				{
					WeatherInfo.GetWeather(context);
				}
				

				if(WeatherInfo.weathersDays!=null && WeatherInfo.weathersDays.length!=0)
				{

					if(homeScreensCount==0)
						homeScreensCount=1; //если не определили уменьшаем даже если идет один экран ничего не изменится

					// An out-of-range screen index falls back to the first screen.
					if(currentScreen>=homeScreensCount)
						currentScreen=0;

					boolean needReindexation=false;
					if(daysIndexes==null)
					{
						daysIndexes=new int[homeScreensCount];
						needReindexation=true;
					}
					// The array is rebuilt only when the screen count or the day count changes, so
					// the day mapping stays stable between updates.
					if(daysIndexes.length!=homeScreensCount || daysCount!=WeatherInfo.weathersDays.length)
					{
						daysIndexes=new int[homeScreensCount];
						needReindexation=true; //обнуляем массив и перевыделяем память))
					}

					if(daysIndexes.length!=0)
					{
						if(needReindexation)
						{
							// Days are assigned to screens in order and wrap around, e.g. 5
							// screens and 3 days give [0, 1, 2, 0, 1], so every screen points at
							// an existing day.
							int curDayIndex=0;
							daysCount=WeatherInfo.weathersDays.length;
							for(int i=0;i<daysIndexes.length;i++)
							{
								if(curDayIndex>=WeatherInfo.weathersDays.length)
									curDayIndex=0;
								daysIndexes[i]=curDayIndex;
								curDayIndex++;
							}
						}
						
				        DayProperties _dp = WeatherInfo.weathersDays[daysIndexes[currentScreen]];
						String tmp=Integer.toString(_dp.cal.get(Calendar.DATE)) + " " + dateFormatShortMonth.format(_dp.cal.getTime()) + "\n";
						// Temperatures are printed as stored; only the unit suffix follows
						// App.inCelsius.
						tmp+= _dp.tempLow+".."+_dp.tempHigh;
						if(App.inCelsius) tmp+=" C";
						else tmp+=" F";
						tmp+="\n";
						if(_dp.Humidity!=0 && App.showHumidity) tmp+=Float.toString(_dp.Humidity)+"%"+"\n";
						if(_dp.windSpeed!=0 && App.showWindSpeed) {
							// Wind is stored in km/h; in Fahrenheit mode it is shown in mph by
							// multiplying by 0.621 and truncating, e.g. 26 km/h gives 16.
							if(App.inCelsius) tmp+=Float.toString(_dp.windSpeed)+" "+context.getString(R.string.kmph);
							else tmp+=Integer.toString((int)(_dp.windSpeed*0.621f))+" "+context.getString(R.string.mph);
							tmp+="\n";
						}
						if(_dp.description.length()!=0) tmp+=_dp.description;

						// Keeps the string below the Text capacity that sampleString set.
						if(tmp.length()>sampleString.length())
							tmp=tmp.substring(0, sampleString.length()-1);
						text.setText(tmp);
						
						// Position is a percentage of the screen, e.g. 75% of a 1080-pixel width
						// puts x at 810.
						float x=App.showWeatherInfoXProcents/100f*screenWidth;
						float y=App.showWeatherInfoYProcents/100f*screenHeight;
						
						text.setPosition(x, y);
					}
				}	
			}
		}
	}

	/* (non-Javadoc)
	 * @see welladex.andengine.textinfo.IWeatherTextInformer#load()
	 */
	@Override
	public void load()
	{
		int curColor;

		// Dark text for day mode, white for night; the colour is baked into the font, so a day
		// change needs a reload.
		curColor = Color.BLACK_ABGR_PACKED_INT;
		if (!isDay) {
			curColor = Color.WHITE_ABGR_PACKED_INT;			
		}
		boolean loadedSucessful = false;
		// A nonzero font type tries the asset font named by App.prfFontTypeName; if that throws,
		// or the type is 0, the system default typeface is used instead.
		if (fontType != 0) {
			try {
				font = FontFactory
						.createFromAsset(mEngine.getFontManager(),
						mEngine.getTextureManager(),
						256,
						512,
						assetManager, "fonts/"
								+ App.prfFontTypeName
						, fontSize, true, curColor);
				loadedSucessful = true;


			} catch (Exception ex) {
			}
		}

		if (!loadedSucessful) {
			font = FontFactory.create(mEngine.getFontManager(),
					mEngine.getTextureManager(),
					256,
					512,
					Typeface.create(Typeface.DEFAULT, Typeface.NORMAL),
					fontSize, true, curColor);
		}

		// Loading the texture and pre-rendering digits and symbols can fail. In that case a stored
		// font size preference is lowered by one while it is above 2, isLoaded stays false, and
		// the next update calls load again.
		try {
		font.load();
		font.prepareLetters("0123456789%.CF".toCharArray());
		} catch (Exception ex) { //превентивная 
			//если шрифт не успел загрузиться уменьшим размер и попробуем загрузить заново при следующем обновлении
			if(App.sharedPref!=null && App.showDateInfoFontSize>2)
			{
				SharedPreferences.Editor editor = App.sharedPref.edit();
				editor.putInt("showDateInfoFontSize", App.showDateInfoFontSize-1);
				editor.commit();
				App.showDateInfoFontSize--;
			}
			isLoaded=false;
			return;
		}

		// Created with sampleString to size its buffer, attached to the HUD, then emptied until
		// update supplies forecast text.
		text= new Text(0f, 0f, font, sampleString, vertexBufferObjectManager);
		text.setHorizontalAlign(HorizontalAlign.RIGHT);

		mhud.attachChild(text);
		text.setText("");

		isLoaded=true;
	}

	/* (non-Javadoc)
	 * @see welladex.andengine.textinfo.IWeatherTextInformer#unload()
	 */
	@Override
	public void unload(){
		// Each release is guarded by a null check, so calling unload before any load only resets
		// isLoaded.
		if(text!=null)
		{
			mhud.detachChild(text);
			text=null;
		}
		if(font!=null)
		{
			font.unload();
			font=null;
		}
		isLoaded=false;
	}
	/* (non-Javadoc)
	 * @see welladex.andengine.textinfo.IWeatherTextInformer#isLoaded()
	 */
	@Override
	public boolean isLoaded()
	{
		return this.isLoaded;
	}
}
