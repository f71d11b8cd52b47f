package welladex.lwp.coke;

import android.view.MotionEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import weatherstub.WeatherServer;
import welladex.utils.WeatherInfo;

/**
 * The start: runs the wallpaper as the Android host would and prints what it shows. Settings
 * and the device location come from the command line, e.g.
 * -Dsettings=showWeatherInfo=true,showDateInfo=true,prfFontType=2 -Dlocation=51.5,-0.1
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		WeatherServer.start(80);
		for (String setting : System.getProperty("settings", "").split(",")) {
			String[] kv = setting.split("=");
			if (kv.length == 2)
				WallpaperHost.settings(kv[0], kv[1].equals("true") || kv[1].equals("false") ? (Object) Boolean.valueOf(kv[1]) : kv[1]);
		}
		String[] location = System.getProperty("location", "0,0").split(",");
		WallpaperHost.location(Double.parseDouble(location[0]), Double.parseDouble(location[1]));

		WallpaperHost host = new WallpaperHost(Integer.getInteger("width", 480), Integer.getInteger("height", 800));
		host.run(3);
		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		host.run(0.1);
		System.out.println("ripple wave length after a touch: " + host.waveLength());
		host.touch(MotionEvent.ACTION_MOVE, 200, 400);
		host.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		// The weather is fetched on a thread of its own; it gets a few seconds. The HUD texts
		// refresh at most once a second of real time.
		for (int i = 0; i < 50 && WeatherInfo.lastForecast == 0; i++)
			Thread.sleep(100);
		Thread.sleep(1100);
		host.run(3);

		Scene scene = host.service.getEngine().getScene();
		System.out.println("scene:");
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChildByIndex(i);
			System.out.println("  " + child.getClass().getName() + " at " + child.getX() + "," + child.getY() + " size " + child.getWidth() + "x" + child.getHeight() + " alpha " + child.getAlpha());
		}
		System.out.println("bubbles alive: " + WallpaperHost.alive(host.service.particlesBubbles[0]).size());
		Camera camera = host.service.getEngine().getCamera();
		System.out.println("camera centre: " + camera.getCenterX() + "," + camera.getCenterY());
		System.out.println("ripple wave length: " + host.waveLength());
		System.out.println("home screens: " + host.service.homeScreensCount + ", current " + host.service.currentScreen);
		for (String text : host.hudTexts())
			System.out.println("HUD text:\n" + text);
	}
}
