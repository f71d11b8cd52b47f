/*
 * Holds process-wide settings as static fields that rendering code reads, and fills them from the
 * default SharedPreferences in getCommonOptions. That method reloads at most once every five
 * seconds, parses list preferences stored as strings into ints, and maps the font type code to an
 * asset file name. sharedPref is created lazily by whichever of getCommonOptions, checkIsOptIn or
 * writeOptIn runs first. The remaining methods keep per-process flags and a persisted launch
 * counter to tell a first run from later ones.
 */
package welladex.lwp.coke;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class App extends Application {

	/**
	 * 5000 ms; getCommonOptions returns early when called again sooner than this.
	 */
	final static long MIN_BEFORE_LOAD_INTERWAL=1000*5; // 5 сек можно перезагружать настройки
	public static boolean onStartRuunedinThisApp=false;
	/**
	 * Makes WriteRunCount increment the stored counter only once per process.
	 */
	public static boolean wasWriteCount=false;  //записано ли уже в этом процессе, что это первый запуск или нет
	
	public static SharedPreferences sharedPref=null;
	//общие
	public static int  prfDayPeriod=-1;    
	public static int  prfFontType=2;   	
	public static String  prfFontTypeName="";
	public static int  prfBkg=0;    //код типа дня я обоев

	// инфа по датам
	public static boolean  showDateInfo=false;
	/**
	 * These values only hold until getCommonOptions replaces them with stored values, whose
	 * defaults differ, e.g. weather position 75% and date font size 64.
	 */
	public static int		showDateInfoXProcents=50;
	public static int		showDateInfoYProcents=50;
	public static int		showDateInfoFontSize=20;
	
	//инфа по погоде
	public static boolean  showWeatherInfo=false;
	public static int		showWeatherInfoXProcents=50;
	public static int		showWeatherInfoYProcents=50;
	public static int		showWeatherInfoFontSize=20;
	public static boolean	inCelsius=true;
	public static boolean	showHumidity=false;
	public static boolean	showWindSpeed=false;
	
	public static boolean	showCPUInfo=false;
	public static int		showCPUInfoXProcents=50;
	public static int		showCPUInfoYProcents=50;
	public static int		showCPUInfoFontSize=20;
	
	public static long lastPrefsLoad=0;
	public static boolean isWeedWaving=true;
	public static boolean isSunRays=true;
	public static boolean isRippleTouch=true;
	public static boolean isBubbles=true;
	
	
	
	/**
	 * Returns the flag stored under adv_name, or false if it was never written.
	 */
	public static boolean checkIsOptIn(Context context, String adv_name)
    {
    	if(sharedPref==null)
    		sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    	return sharedPref.getBoolean(adv_name, false);
    }
	
	/**
	 * Uses commit, so the write has finished when the method returns.
	 */
	public static void writeOptIn(Context context, String adv_name) {
		if(sharedPref==null)
    		sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(adv_name, true);
		editor.commit();
		}
	
	public static boolean showGPSError=false;
	
	
	public static void getCommonOptions(Context context)
	{
		// For example, a call 3 s after the last load returns with all fields unchanged.
		if(System.currentTimeMillis()-lastPrefsLoad<MIN_BEFORE_LOAD_INTERWAL) return;

		if(sharedPref==null)
		sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		lastPrefsLoad=System.currentTimeMillis();
		prfDayPeriod = getListPrefToInt("prfDayPeriod",1);
		prfBkg = getListPrefToInt("prfBkg",0);
		prfFontType = getListPrefToInt("prfFontType",0);
		
		// Codes 1 to 3 select an asset font file; 0 and any unknown code clear the name.
		switch (prfFontType) {
		case 0:
			prfFontTypeName="";
			break;
		case 1:
			prfFontTypeName="arial.ttf";
			break;
		case 2:
			prfFontTypeName="writed.ttf";
			break;
		case 3:
			prfFontTypeName="old.ttf";
			break;
		default:
			prfFontTypeName="";
			break;
		}
		
		//дата
		showDateInfo = sharedPref.getBoolean("showDateInfo", false);
		showWeatherInfo = sharedPref.getBoolean("showWeatherInfo", false);
		showCPUInfo = sharedPref.getBoolean("showCPUInfo", false);
		
		isWeedWaving = sharedPref.getBoolean("isWeedWaving", true);
		isSunRays = sharedPref.getBoolean("isSunRays", true);
		isRippleTouch = sharedPref.getBoolean("isRippleTouch", true);
		isBubbles = sharedPref.getBoolean("isBubbles", true);
		
		inCelsius = sharedPref.getBoolean("inCelsius", true);
		showHumidity = sharedPref.getBoolean("showHumidity", false);
		showWindSpeed = sharedPref.getBoolean("showWindSpeed", false);
		
		
		showDateInfoXProcents=sharedPref.getInt("showDateInfoXProcents", 50);
		showDateInfoYProcents=sharedPref.getInt("showDateInfoYProcents", 50);
		showWeatherInfoXProcents=sharedPref.getInt("showWeatherInfoXProcents", 75);
		showWeatherInfoYProcents=sharedPref.getInt("showWeatherInfoYProcents", 75);
		showCPUInfoXProcents=sharedPref.getInt("showCPUInfoXProcents", 20);
		showCPUInfoYProcents=sharedPref.getInt("showCPUInfoYProcents", 20);
		
		showDateInfoFontSize=sharedPref.getInt("showDateInfoFontSize", 64);
		showWeatherInfoFontSize=sharedPref.getInt("showWeatherInfoFontSize", 26);
		showCPUInfoFontSize=sharedPref.getInt("showCPUInfoFontSize", 26);
	}
	/**
	 * List preferences are stored as strings, e.g. "2" parses to 2; a missing key or non-numeric
	 * text yields defValue.
	 */
	private static int getListPrefToInt(String key, int defValue) {
		String _tmp = sharedPref.getString(key, Integer.toString(defValue));

		int prf = defValue;
		try {
			prf = Integer.parseInt(_tmp);
		} catch (NumberFormatException e) {
			
		}
		return prf;
	
	}
	public static void OnStart(Context ctx)
	{
		// The body runs once per process; later calls do nothing.
		if(!onStartRuunedinThisApp)
		{
			try
			{
				ctx.getApplicationContext();
			}
			catch (Exception e) {
			}
			onStartRuunedinThisApp=true;
		}
	}
	
	/**
	 * True once WriteRunCount has stored at least one launch.
	 */
	public static boolean isSecondRun(Context ctx)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		int runCount=sharedPref.getInt("prfRunCount", 0);
		return runCount>0;
	}
	
	/**
	 * Increments prfRunCount once per process and returns true only if a launch was already
	 * recorded, e.g. stored 0 becomes 1 and returns false, stored 1 becomes 2 and returns true;
	 * later calls in the same process return false without writing.
	 */
	public static boolean WriteRunCount(Context ctx)
	{
		 boolean ret=false;
		 if(!wasWriteCount)
		 {
			 SharedPreferences sharedPref =PreferenceManager.getDefaultSharedPreferences(ctx);
			 int runCount=sharedPref.getInt("prfRunCount", 0);
			 SharedPreferences.Editor editor = sharedPref.edit();	
			 editor.putInt("prfRunCount", runCount+1);
		     editor.commit();
		     wasWriteCount=true;
		     if(runCount>0) ret=true;
		 }
		 return ret;
	}
	
}
