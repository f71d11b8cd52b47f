/*
 * Drives LiveWallpaperService through WallpaperHost as the Android host would, checking the scene
 * it builds, the rebuild on a surface size change, ripples, camera panning, the floating ice, home
 * screen offsets, HUD texts and first-run handling. Each test begins with App's static state
 * reset, and some store settings before the host is created.
 */
package welladex.lwp.coke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.MotionEvent;

import welladex.andengine.shaders.ShaderScreenRipple;
import welladex.andengine.sprites.SpriteFloatingLeaf;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	@Before
	public void newProcess() {
		WallpaperHost.newProcess();
	}

	@Test
	public void startBuildsTheSceneAndDrawsThroughTheRipple() throws Exception {
		WallpaperHost host = new WallpaperHost(480, 800);
		// Two seconds of frames let the scene fill and the particle systems emit.
		host.run(2);
		LiveWallpaperService service = host.service;
		Scene scene = service.getEngine().getScene();

		// hud, background, 8 ice, bubbles, then the 75% overlay on top
		assertEquals(12, scene.getChildCount());
		assertSame(service.spriteBkg, scene.getChildByIndex(1));
		assertSame(service.spriteBkg2, scene.getChildByIndex(11));
		assertEquals(0.75f, service.spriteBkg2.getAlpha(), 0);
		// bkg0.jpg is 576x1024: 450 wide at 800 high, widened to 1.3 screens
		assertEquals(624, service.spriteBkg.getWidth(), 0);
		for (int i = 0; i < 8; i++)
			assertEquals(i % 2 == 0 ? 150 : 120, service.spritesLeaves[i].getHeight(), 0);
		assertFalse(WallpaperHost.alive(service.particlesBubbles[0]).isEmpty());

		// frames go through the render texture's sprite, whose draw links the ripple shader
		assertTrue(ShaderScreenRipple.getInstance().isCompiled());
		// Frames render into a texture as wide as the screen.
		assertEquals(480, service.mRenderTexture.getWidth());
	}

	@Test
	public void surfaceSizeChangeRebuildsOnce() {
		WallpaperHost host = new WallpaperHost(480, 800);
		SpriteFloatingLeaf oldLeaf = host.service.spritesLeaves[0];
		Object oldBkg = host.service.spriteBkg;

		// Swapping to 800x480 detaches the old ice, builds a new background and keeps 12 children,
		// with the render texture now 800 wide.
		host.engine.onSurfaceChanged(null, 0, 800, 480);
		assertNull(oldLeaf.getParent());
		assertNotSame(oldBkg, host.service.spriteBkg);
		assertEquals(12, host.service.getEngine().getScene().getChildCount());
		assertEquals(800, host.service.mRenderTexture.getWidth());

		Object newBkg = host.service.spriteBkg;
		// The same size again rebuilds nothing, so the background object stays.
		host.engine.onSurfaceChanged(null, 0, 800, 480);
		assertSame(newBkg, host.service.spriteBkg);
	}

	@Test
	public void touchStartsARippleThatFadesWhenTheOptionIsOn() throws Exception {
		WallpaperHost host = new WallpaperHost(480, 800);
		host.touch(MotionEvent.ACTION_DOWN, 100, 200);
		// A touch starts the wave at length 2000.
		assertEquals(2000, host.waveLength());
		host.run(0.1);
		int faded = host.waveLength();
		// The wave shrinks in whole steps of 25.
		assertEquals(0, (2000 - faded) % 25);
		assertTrue(faded < 2000);

		// no new drop until the wave is gone
		host.touch(MotionEvent.ACTION_DOWN, 300, 300);
		assertEquals(faded, host.waveLength());
		host.run(2);
		assertEquals(0, host.waveLength());
		host.touch(MotionEvent.ACTION_DOWN, 300, 300);
		assertEquals(2000, host.waveLength());

		// With the ripple option stored off before the new service starts, a touch starts no wave.
		WallpaperHost.newProcess();
		WallpaperHost.settings("isRippleTouch", false);
		WallpaperHost off = new WallpaperHost(480, 800);
		off.touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals(0, off.waveLength());
	}

	@Test
	public void dragPansTheCameraWithinTheBackground() {
		// 800x480: the background is 1040 wide, so the centre can go from 280 to 520
		WallpaperHost host = new WallpaperHost(800, 480);
		host.run(4); // the camera glides to the new screen's centre
		Camera camera = host.service.getEngine().getCamera();
		assertEquals(400, camera.getCenterX(), 0.01);

		host.touch(MotionEvent.ACTION_DOWN, 400, 240);
		host.touch(MotionEvent.ACTION_MOVE, 390, 240); // under 2% of the width
		host.run(3);
		assertEquals(400, camera.getCenterX(), 0.01);

		// A 30 px drag from the press moves the centre from 400 to 475.
		host.touch(MotionEvent.ACTION_MOVE, 370, 240); // left: the view moves right
		host.run(3);
		assertEquals(475, camera.getCenterX(), 0.01);
		// A 60 px drag would move it further, but the centre stops at the 520 limit.
		host.touch(MotionEvent.ACTION_MOVE, 340, 240);
		host.run(3);
		assertEquals(520, camera.getCenterX(), 0.01);
		// Panning is horizontal only.
		assertEquals(240, camera.getCenterY(), 0.01);
	}

	@Test
	public void iceFloatsAndIsPushedByATouchNearIt() {
		WallpaperHost host = new WallpaperHost(480, 800);
		SpriteFloatingLeaf[] leaves = host.service.spritesLeaves;
		float[] x = new float[8];
		for (int i = 0; i < 8; i++)
			x[i] = leaves[i].getX();
		host.touch(MotionEvent.ACTION_DOWN, -5000, 400); // near none
		host.run(1);
		for (int i = 0; i < 8; i++) {
			float moved = Math.abs(leaves[i].getX() - x[i]);
			// Each piece drifts at 10 to 40 px a second, so one second moves it by more than 0 and
			// not beyond 41.
			assertTrue(moved > 0 && moved <= 41);
		}

		SpriteFloatingLeaf leaf = leaves[3];
		float before = leaf.getX();
		// The leaf flips y against the screen height, so touching at 800 - y lands level with it,
		// 10 px to its left, which pushes it right.
		host.touch(MotionEvent.ACTION_DOWN, leaf.getX() - 10, 800 - leaf.getY());
		host.run(1);
		// pushed right at 3 px a frame, dying down by 0.04 a frame, beside its own drift
		assertTrue(leaf.getX() - before > 60);
	}

	@Test
	public void offsetChangeSetsScreenCountAndCurrentScreen() {
		WallpaperHost host = new WallpaperHost(480, 800);
		// A step of 0.25 gives 5 screens, and offset 0.5 is step 2.
		host.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertEquals(5, host.service.homeScreensCount);
		assertEquals(2, host.service.currentScreen);
		// With a zero step the current screen stays 2.
		host.engine.onOffsetsChanged(1f, 0, 0, 0, 0, 0);
		assertEquals(2, host.service.currentScreen);
	}

	@Test
	public void dateAndCpuTextsFollowTheirOptionsAndFont() throws Exception {
		// Font choice 3 is old.ttf, so the texts use a font asset rather than the default
		// typeface.
		WallpaperHost.settings("showDateInfo", true, "showCPUInfo", true, "prfFontType", "3");
		WallpaperHost host = new WallpaperHost(480, 800);
		host.run(0.1);
		assertEquals(2, host.hudTexts().size());
		assertTrue(host.hudTexts().get(0).matches("\\d\\d:\\d\\d\\n\\d+ \\w+ \\d{4}"));
		assertTrue(host.hudTexts().get(1).matches("CPU \\d+%"));
		Text date = (Text) host.service.mhud.getChildByIndex(0);
		assertEquals(0.5f * 480, date.getX(), 0.01); // date at 50%, CPU text at 20%
		assertEquals(0.2f * 480, host.service.mhud.getChildByIndex(1).getX(), 0.01);
		assertNotEquals(Typeface.DEFAULT, date.getFont().getTypeface()); // old.ttf

		// a missing font file falls back when the font is rebuilt for a new size
		App.prfFontTypeName = "missing.ttf";
		// A new size forces the font to be rebuilt, this time from the missing asset.
		App.showCPUInfoFontSize = 30;
		// A fresh load time keeps App from rereading the stored settings over these fields for
		// five seconds.
		App.lastPrefsLoad = System.currentTimeMillis();
		// Waits past the one-second limit between text refreshes.
		Thread.sleep(1100);
		host.run(0.1);
		Text cpu = (Text) host.service.mhud.getChildByIndex(1);
		assertEquals(Typeface.DEFAULT, cpu.getFont().getTypeface());
		assertTrue(cpu.getText().toString().startsWith("CPU"));

		WallpaperHost.settings("showDateInfo", false, "showCPUInfo", false);
		// Zero forces App to reread the settings, now with both texts off.
		App.lastPrefsLoad = 0;
		host.run(0.1);
		assertTrue(host.hudTexts().isEmpty());
	}

	@Test
	public void firstStartRecordsOptInAndALaterStartStartsTheAds() {
		new WallpaperHost(480, 800);
		assertTrue(App.checkIsOptIn(RuntimeEnvironment.getApplication(), "firstrun"));
		// The first start records opt-in under firstrun and makes neither Airpush call in the log
		// this test reads.
		assertFalse(ShadowLog.getLogsForTag("AdStandIn").toString().contains("Airpush"));

		WallpaperHost.newProcess();
		// A start in a new process logs both Airpush calls.
		new WallpaperHost(480, 800);
		String log = ShadowLog.getLogsForTag("AdStandIn").toString();
		assertTrue(log.contains("Airpush.startPushNotification"));
		assertTrue(log.contains("Airpush.startIconAd"));
	}
}
