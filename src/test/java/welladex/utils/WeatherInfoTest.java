/*
 * Tests WeatherInfo directly: one fetch against the local stub server, the mapping of condition
 * codes and icon names to levels, and the Celsius-to-Fahrenheit conversion. Private static methods
 * are reached through reflection. The fetch test changes the static position fields between calls,
 * so each of its three cases depends on the server's data for that position.
 */
package welladex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import weatherstub.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherInfoTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void fetchRulesAgainstTheServer() throws Exception {
		// Set before the server starts and cleared in finally, so other tests in the same JVM see
		// no such property.
		System.setProperty("weather.data", "src/test/resources/weather.csv");
		HttpServer server = WeatherServer.start(80);
		try {
			// no device position: 0,0, nothing fetched
			WeatherInfo.weathersDays = null;
			GPSInfo.curCity = "";
			// Joined so the assertions run only after the fetch thread has finished.
			WeatherInfo.StartGettingWeather(context).join();
			assertNull(WeatherInfo.weathersDays);
			assertEquals("", GPSInfo.curCity);

			GPSInfo.curLatitude = 10;
			GPSInfo.curLongitute = 10;
			assertTrue(WeatherInfo.GetOpenWeatherMapWeather(context));
			DayProperties[] days = WeatherInfo.weathersDays;
			assertEquals(5, days.length);
			assertEquals("T\u00ebstville", GPSInfo.curCity); // sent as UTF-8

			// three days only: false, the days stay
			GPSInfo.curLatitude = -30;
			GPSInfo.curLongitute = -30;
			assertFalse(WeatherInfo.GetOpenWeatherMapWeather(context));
			// assertSame: the very array from the five-day fetch is kept, not a copy or a new one.
			assertSame(days, WeatherInfo.weathersDays);
			assertEquals("SV", GPSInfo.curCountryCode);
		} finally {
			System.clearProperty("weather.data");
			server.stop(0);
		}
	}

	/**
	 * Looks up by the exact parameter type, so int.class and float.class must match the declared
	 * primitives; the target is null because the methods are static, and primitive results come
	 * back boxed.
	 */
	static Object call(String name, Class<?> type, Object arg) throws Exception {
		Method method = WeatherInfo.class.getDeclaredMethod(name, type);
		method.setAccessible(true);
		return method.invoke(null, arg);
	}

	static void assertConditions(DayProperties dp, boolean lightning, int clouds, int rain, int snow) {
		assertEquals(lightning, dp.isLightning);
		assertEquals(clouds, dp.isClouds);
		assertEquals(rain, dp.isRaining);
		assertEquals(snow, dp.isSnow);
	}

	@Test
	public void conditionCodesAndIconsMapToLevels() throws Exception {
		assertConditions((DayProperties) call("FillDayPropertiesByOPenWeatherMapCode", int.class, 211), true, 3, 3, 0);
		assertConditions((DayProperties) call("FillDayPropertiesByOPenWeatherMapCode", int.class, 511), false, 3, 1, 1);
		assertConditions((DayProperties) call("FillDayPropertiesByOPenWeatherMapCode", int.class, 800), false, 0, 0, 0);
		assertConditions((DayProperties) call("FillDayPropertiesByOPenWeatherMapCode", int.class, 999), false, 0, 0, 0);

		assertConditions(WeatherInfo.FillDayPropertiesWundrgroundIco("tstorms"), true, 3, 3, 0);
		assertConditions(WeatherInfo.FillDayPropertiesWundrgroundIco("chanceflurries"), false, 2, 0, 1);
		assertConditions(WeatherInfo.FillDayPropertiesWundrgroundIco("rain"), false, 2, 2, 0);
		assertConditions(WeatherInfo.FillDayPropertiesWundrgroundIco("unknown"), false, 0, 0, 0);
		assertNull(WeatherInfo.FillDayPropertiesWundrgroundIco(""));
	}

	@Test
	public void celsiusToFahrenheitTruncates() throws Exception {
		// 21 C gives 21 * 1.8 + 32 = 69.8, cut to 69; -3 C gives 26.6, cut to 26; -40 is where
		// both scales meet.
		assertEquals(69, call("Celsius2Farengheit", float.class, 21f));
		assertEquals(26, call("Celsius2Farengheit", float.class, -3f));
		assertEquals(-40, call("Celsius2Farengheit", float.class, -40f));
	}
}
