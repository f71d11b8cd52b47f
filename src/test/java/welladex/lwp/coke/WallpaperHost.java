package welladex.lwp.coke;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the Android host's part, for the start example and the tests: creates the service, asks
 * it for its wallpaper engine, gives it a surface, makes it visible, lets frames run and sends
 * touches and offset changes. Settings go where the settings screen stores them.
 */
class WallpaperHost {
	final LiveWallpaperService service;
	final WallpaperService.Engine engine;

	WallpaperHost(int width, int height) {
		service = Robolectric.setupService(LiveWallpaperService.class);
		engine = service.onCreateEngine();
		engine.onSurfaceChanged(null, 0, width, height);
		engine.onVisibilityChanged(true);
	}

	/** Forgets what App keeps between starts in one process, as a new process would. */
	static void newProcess() {
		App.lastPrefsLoad = 0;
		App.sharedPref = null;
		App.wasWriteCount = false;
		App.onStartRuunedinThisApp = false;
	}

	/** Stores settings as the settings screen does: check boxes as booleans, lists as strings. */
	static void settings(Object... keysAndValues) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] instanceof Boolean)
				editor.putBoolean((String) keysAndValues[i], (Boolean) keysAndValues[i + 1]);
			else
				editor.putString((String) keysAndValues[i], keysAndValues[i + 1].toString());
		}
		editor.commit();
	}

	static void location(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	int waveLength() throws Exception {
		Field field = LiveWallpaperService.class.getDeclaredField("mCurrentWaveLength");
		field.setAccessible(true);
		return field.getInt(service);
	}

	/** The live particles, mParticles[0 .. mParticlesAlive-1]. */
	static List<Particle<UncoloredSprite>> alive(BatchedSpriteParticleSystem system) throws Exception {
		Field particles = BatchedSpriteParticleSystem.class.getDeclaredField("mParticles");
		Field count = BatchedSpriteParticleSystem.class.getDeclaredField("mParticlesAlive");
		particles.setAccessible(true);
		count.setAccessible(true);
		@SuppressWarnings("unchecked")
		Particle<UncoloredSprite>[] all = (Particle<UncoloredSprite>[]) particles.get(system);
		return Arrays.asList(all).subList(0, count.getInt(system));
	}

	List<String> hudTexts() {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < service.mhud.getChildCount(); i++) {
			Entity child = service.mhud.getChildByIndex(i);
			if (child instanceof Text)
				texts.add(((Text) child).getText().toString());
		}
		return texts;
	}
}
