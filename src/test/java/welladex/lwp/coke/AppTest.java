/*
 * Checks how App reads the settings screen's choices and records the run count under Robolectric,
 * each test starting from App's state reset by WallpaperHost.newProcess.
 */
package welladex.lwp.coke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void newProcess() {
		// Clears the cached preferences and run flags App keeps in static fields, so no test sees
		// another's values.
		WallpaperHost.newProcess();
	}

	@SuppressWarnings("deprecation")
	@Test
	public void settingsScreenChoicesAreReadAtMostOnceInFiveSeconds() {
		// Changing these preferences persists them to the default shared preferences, where App
		// reads them.
		LiveWallpaperSettings screen = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
		((CheckBoxPreference) screen.findPreference("showDateInfo")).setChecked(true);
		((CheckBoxPreference) screen.findPreference("isRippleTouch")).setChecked(false);
		((ListPreference) screen.findPreference("prfFontType")).setValue("2");

		App.getCommonOptions(context);
		assertTrue(App.showDateInfo);
		assertFalse(App.isRippleTouch);
		assertEquals(2, App.prfFontType);
		// Font choice 2 maps to this asset name; the weather text's x percent is at its default of
		// 75.
		assertEquals("writed.ttf", App.prfFontTypeName);
		assertEquals(75, App.showWeatherInfoXProcents);

		((ListPreference) screen.findPreference("prfFontType")).setValue("3");
		// Read again within five seconds, the cached choice 2 stays though the setting is now 3.
		App.getCommonOptions(context);
		assertEquals(2, App.prfFontType);
		// Moving the last load back five seconds makes the next call reread, giving choice 3's
		// font name.
		App.lastPrefsLoad -= 5000;
		App.getCommonOptions(context);
		assertEquals("old.ttf", App.prfFontTypeName);

		// a list choice that holds no number falls back to the default
		((ListPreference) screen.findPreference("prfFontType")).setValue("");
		App.lastPrefsLoad -= 5000;
		App.getCommonOptions(context);
		assertEquals(0, App.prfFontType);
	}

	@Test
	public void runCountIsWrittenOncePerProcess() {
		// Before any write there is no second run; the first write returns false and marks the
		// run.
		assertFalse(App.isSecondRun(context));
		assertFalse(App.WriteRunCount(context));
		assertTrue(App.isSecondRun(context));
		// A second write in the same process still returns false and changes nothing.
		assertFalse(App.WriteRunCount(context));

		WallpaperHost.newProcess();
		// In a new process the write returns true and the stored count reaches 2.
		assertTrue(App.WriteRunCount(context));
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(context).getInt("prfRunCount", 0));
	}
}
