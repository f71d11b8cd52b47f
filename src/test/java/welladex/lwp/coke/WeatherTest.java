/*
 * Checks the weather lines of the wallpaper's HUD against a local stub weather server on port 80.
 * Each test starts from cleared static weather state, with London as the location and weather,
 * humidity and wind shown. It then builds a host, waits for the background fetch and the next HUD
 * refresh, and compares the first HUD text.
 */
package welladex.lwp.coke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import welladex.utils.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import weatherstub.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	HttpServer server;

	@Before
	public void start() throws Exception {
		// WeatherInfo's fields are static and outlive a test in the same JVM, so they are cleared
		// before every test; without this, days fetched earlier would be shown at once.
		WallpaperHost.newProcess();
		WeatherInfo.weathersDays = null;
		WeatherInfo.lastForecast = 0;
		server = WeatherServer.start(80);
		WallpaperHost.settings("showWeatherInfo", true, "showHumidity", true, "showWindSpeed", true);
		WallpaperHost.location(51.5, -0.1); // London
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Waits for the fetch that the wallpaper started, then for the HUD's next refresh. */
	static String weatherText(WallpaperHost host) throws Exception {
		Thread.sleep(200);
		for (int i = 0; i < 100 && WeatherInfo.nowGettingForecast; i++)
			Thread.sleep(100);
		// Waits over a second so the HUD's once-a-second refresh falls due; the 0.1 s frame that
		// follows lets it redraw.
		Thread.sleep(1100);
		host.run(0.1);
		return host.hudTexts().get(0);
	}

	static String day(int fromToday) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, fromToday);
		return cal.get(Calendar.DATE) + " " + new SimpleDateFormat("MMM").format(cal.getTime());
	}

	@Test
	public void hudShowsTheServersDayForTheCurrentHomeScreen() throws Exception {
		WallpaperHost host = new WallpaperHost(480, 800);
		assertEquals(day(0) + "\n7..11 C\n87.0%\n24.0 km/h\nrain", weatherText(host));
		assertEquals("London", welladex.utils.GPSInfo.curCity);

		// An x offset of 0.25 with a step of 0.25 selects home screen 1, which shows the second
		// day, day(1).
		host.engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		assertEquals(day(1) + "\n6..12 C\n80.0%\n19.0 km/h\nchancerain", weatherText(host));

		// a refresh with three days maps the five screens again: 0,1,2,0,1
		WeatherInfo.weathersDays = Arrays.copyOf(WeatherInfo.weathersDays, 3);
		host.engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
		assertEquals(day(0) + "\n7..11 C\n87.0%\n24.0 km/h\nrain", weatherText(host));

		WallpaperHost.newProcess();
		WallpaperHost.settings("inCelsius", false);
		host = new WallpaperHost(480, 800);
		assertEquals(day(0) + "\n45..52 F\n87.0%\n14 mph\nrain", weatherText(host));
	}

	@Test
	public void unreachableServerShowsNothing() throws Exception {
		server.stop(0);
		WallpaperHost host = new WallpaperHost(480, 800);
		assertEquals("", weatherText(host));
		assertNull(WeatherInfo.weathersDays);
	}
}
