/*
 * Runs a real LimitedFPSEngine frame by frame under Robolectric, with the effects attached to one
 * scene, and checks emission, per-particle behaviour, touch pushes, shader linking and time
 * wrapping. Each frame first moves the main looper's clock, then draws, so the engine sees the
 * elapsed time. Tests read live particles and private fields through WallpaperHost.
 */
package welladex.lwp.coke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import welladex.andengine.particles.ParticleBubbles;
import welladex.andengine.particles.ParticleFireflies;
import welladex.andengine.particles.ParticlePetals;
import welladex.andengine.particles.ParticleSmoke;
import welladex.andengine.particles.ParticleStars;
import welladex.andengine.particles.ParticleSunRays;
import welladex.andengine.particles.ParticleWaterfall;
import welladex.andengine.shaders.ShaderGausianBlur;
import welladex.andengine.shaders.ShaderScreenRipple;
import welladex.andengine.shaders.ShaderWaveFront;
import welladex.andengine.shaders.ShaderWavedDeformSquare;
import welladex.andengine.shaders.ShaderWavingGrass;
import welladex.andengine.shaders.ShaderWavingSinHorizontal;

import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The effects library, handed to a running engine as the wallpaper hands its own effects.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	/**
	 * A 480x800 portrait camera capped at 60 frames a second, matching the screen sizes passed to
	 * the effects.
	 */
	LimitedFPSEngine engine = new LimitedFPSEngine(new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), new Camera(0, 0, 480, 800)), 60);
	Scene scene = new Scene();
	GLState glState = new GLState();
	VertexBufferObjectManager vbom = new VertexBufferObjectManager();
	ITextureRegion region;

	@Before
	public void startEngine() throws Exception {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// One region from bubble.png serves every particle system and sprite.
		region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(new BitmapTextureAtlas(engine.getTextureManager(), 1024, 512, TextureOptions.DEFAULT), RuntimeEnvironment.getApplication(), "bubble.png", 0, 0);
		engine.setScene(scene);
		// A first frame starts the engine with the scene set before any test attaches its effects.
		engine.onDrawFrame(glState);
	}

	void frames(int count, double seconds) throws Exception {
		for (int i = 0; i < count; i++) {
			// Idling the main looper advances the clock the engine measures, so each drawn frame
			// sees this many seconds pass.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
			engine.onDrawFrame(glState);
		}
	}

	List<Particle<UncoloredSprite>> alive(BatchedSpriteParticleSystem system) throws Exception {
		return WallpaperHost.alive(system);
	}

	@Test
	public void particleSystemsEmitActOnTheirParticlesAndExpireThem() throws Exception {
		ParticleFireflies fireflies = new ParticleFireflies(480, 800, region, vbom);
		ParticlePetals petals = new ParticlePetals(240, 800, 400, 10, 700, region, vbom);
		ParticleSmoke smoke = new ParticleSmoke(true, 240, 100, region, vbom);
		ParticleStars stars = new ParticleStars(240, 600, 480, 400, region, vbom);
		ParticleWaterfall waterfall = new ParticleWaterfall(false, 0, 240, 800, 480, 800, false, region, vbom);
		BatchedSpriteParticleSystem[] systems = { fireflies, petals, smoke, stars, waterfall,
				new ParticleSunRays(480, 800, region, vbom), new ParticleBubbles(480, 480, 800, region, vbom) };
		for (BatchedSpriteParticleSystem system : systems)
			scene.attachChild(system);
		// 120 frames of half a second give a minute, long enough for every system to emit and
		// start expiring.
		frames(120, 0.5);

		for (BatchedSpriteParticleSystem system : systems)
			assertFalse(alive(system).isEmpty());
		// at its maximum of 100, less those that expired in the last update
		assertTrue(alive(stars).size() <= 100 && alive(stars).size() > 90);
		for (Particle<UncoloredSprite> star : alive(stars))
			assertTrue(star.getEntity().getAlpha() == 0.8f || star.getEntity().getAlpha() == 1f);
		for (Particle<UncoloredSprite> drop : alive(waterfall))
			assertEquals(0.4f, drop.getEntity().getRed(), 0); // night tint
		for (Particle<UncoloredSprite> petal : alive(petals))
			assertTrue(petal.getEntity().getY() >= 700);
		for (Particle<UncoloredSprite> puff : alive(smoke)) {
			// Smoke lives under 7 seconds; past its first second alpha falls linearly, 0.5 at 3.5
			// seconds, and scale stays at least 0.5.
			assertTrue(puff.getLifeTime() < 7);
			if (puff.getLifeTime() >= 1) {
				assertEquals(1 - puff.getLifeTime() / 7, puff.getEntity().getAlpha(), 0.001);
				assertTrue(puff.getEntity().getScaleX() >= 0.5f);
			}
		}

		// fireflies flicker 0.02 a frame, keeping their direction between 0 and 0.6
		Map<Particle<UncoloredSprite>, Float> alpha = new IdentityHashMap<Particle<UncoloredSprite>, Float>();
		for (Particle<UncoloredSprite> firefly : alive(fireflies))
			alpha.put(firefly, firefly.getEntity().getAlpha());
		// Five frames of 0.01 seconds make five flicker steps, 0.1 in all.
		frames(5, 0.01);
		int checked = 0;
		for (Particle<UncoloredSprite> firefly : alive(fireflies)) {
			float now = firefly.getEntity().getAlpha();
			assertTrue(now >= 0 && now <= 0.6f);
			Float before = alpha.get(firefly);
			// Only fireflies between 0.15 and 0.45 are checked: five steps of 0.02 cannot reach 0
			// or 0.6 from there, so no turn shortens the change.
			if (before != null && before > 0.15f && before < 0.45f) {
				assertEquals(0.1f, Math.abs(now - before), 0.0001);
				checked++;
			}
		}
		// Ensures at least one firefly was in that band, so the check was not vacuous.
		assertTrue(checked > 0);
	}

	@Test
	public void touchesPushLiveParticlesAwayAndThePushDiesDown() throws Exception {
		ParticleFireflies fireflies = new ParticleFireflies(480, 800, region, vbom);
		ParticlePetals petals = new ParticlePetals(240, 400, 400, 10, 0, region, vbom);
		ParticleSmoke smoke = new ParticleSmoke(true, 240, 100, region, vbom);
		scene.attachChild(fireflies);
		scene.attachChild(petals);
		scene.attachChild(smoke);
		// Twenty seconds of frames so each system has at least two live particles.
		frames(40, 0.5);

		Particle<UncoloredSprite> near = alive(fireflies).get(0), far = alive(fireflies).get(1);
		near.getEntity().setPosition(250, 400);
		// The far firefly sits half the screen away on each axis from the touch at 240,400.
		far.getEntity().setPosition(0, 0);
		fireflies.touch(240, 400);
		assertEquals(3, near.scater_speed_x, 0); // clamped
		assertEquals(3, near.scater_speed_y, 0);
		assertEquals(-0.7071f, far.scater_speed_x, 0.0001); // a screen fraction 0.707 away
		assertEquals(-0.7071f, far.scater_speed_y, 0.0001);

		near = alive(petals).get(0);
		far = alive(petals).get(1);
		// One pixel right of and above the touch, where the push is at its maximum of 2.
		near.getEntity().setPosition(241, 401);
		far.getEntity().setPosition(340, 400);
		petals.touch(240, 400);
		assertEquals(2, near.scater_speed_x, 0);
		assertEquals(2, near.scater_speed_y, 0);
		assertEquals(1, far.scater_speed_x, 0.0001); // 100 px away
		assertEquals(0.1f, far.scater_speed_y, 0.0001); // vertical push a tenth

		Particle<UncoloredSprite> puff = alive(smoke).get(0), other = alive(smoke).get(1);
		puff.getEntity().setPosition(240, 300);
		other.getEntity().setPosition(240, 600);
		// Same scale for both puffs, so only which side of the touch they lie on differs.
		puff.getEntity().setScale(1);
		other.getEntity().setScale(1);
		smoke.touch(230, 300);
		// Each puff is 10 px from its own touch, one to the right and one to the left, and is
		// pushed away from it.
		smoke.touch(250, 600);
		assertEquals(1, puff.scater_speed_x, 0);
		assertEquals(-1, other.scater_speed_x, 0);

		// After one 0.01 s frame the firefly push has lost 0.04, 3 to 2.96, while the puff's has
		// lost 0.01, 1 to 0.99.
		frames(1, 0.01);
		assertEquals(2.96f, alive(fireflies).get(0).scater_speed_x, 0.0001);
		assertEquals(0.99f, Math.abs(puff.scater_speed_x), 0.0001);
		// 110 more frames exceed the 74 the firefly push needs to reach zero at 0.04 a frame and
		// the 99 the puff needs at 0.01.
		frames(110, 0.01);
		assertEquals(0, alive(fireflies).get(0).scater_speed_x, 0);
		assertEquals(0, puff.scater_speed_x, 0);
	}

	@Test
	public void shadersLinkWhenDrawnAndTheirTimeWraps() throws Exception {
		ShaderProgram[] shaders = { new ShaderGausianBlur(), ShaderScreenRipple.getInstance(), new ShaderWaveFront(),
				new ShaderWavedDeformSquare(), new ShaderWavingGrass(), new ShaderWavingSinHorizontal() };
		// Each shader is loaded and drawn on its own full-screen sprite, so drawing links them
		// all.
		ShaderProgramManager manager = new ShaderProgramManager();
		for (ShaderProgram shader : shaders) {
			manager.loadShaderProgram(shader);
			Sprite sprite = new Sprite(240, 400, 480, 800, region, vbom);
			sprite.setShaderProgram(shader);
			scene.attachChild(sprite);
		}
		// Uniform locations are set to -1 so the asserts show they were looked up again when the
		// shaders linked.
		ShaderGausianBlur.sUniformTime = ShaderWaveFront.sUniformTime = ShaderWavedDeformSquare.sUniformTime = -1;
		ShaderWavingGrass.sUniformTime = ShaderWavingSinHorizontal.sUniformTime = -1;
		// One drawn frame compiles and links every shader.
		frames(1, 0.02);
		for (ShaderProgram shader : shaders)
			assertTrue(shader.isCompiled());
		assertTrue(ShaderGausianBlur.sUniformTime >= 0 && ShaderWaveFront.sUniformTime >= 0 && ShaderWavedDeformSquare.sUniformTime >= 0);
		assertTrue(ShaderWavingGrass.sUniformTime >= 0 && ShaderWavingSinHorizontal.sUniformTime >= 0 && ShaderScreenRipple.sUniformResolution >= 0);

		((ShaderGausianBlur) shaders[0]).setup(engine, 480, 800);
		((ShaderWaveFront) shaders[2]).setup(engine, 480, 800);
		((ShaderWavedDeformSquare) shaders[3]).setup(engine, 480, 800);
		((ShaderWavingGrass) shaders[4]).setup(engine, 480, 800);
		((ShaderWavingSinHorizontal) shaders[5]).setup(engine, 480, 800);
		// Times are set so that one 0.1 s frame carries each past its wrap point.
		ShaderGausianBlur.time = ShaderWavedDeformSquare.time = ShaderWavingSinHorizontal.time = 25.1f;
		ShaderWaveFront.time = 2511.99f;
		ShaderWavingGrass.time = 3599;
		frames(1, 0.1);
		assertEquals(6.28f, ShaderGausianBlur.time, 0);
		assertEquals(6.28f, ShaderWaveFront.time, 0);
		assertEquals(6.28f, ShaderWavedDeformSquare.time, 0);
		assertEquals(6.28f, ShaderWavingSinHorizontal.time, 0);
		assertEquals(0, ShaderWavingGrass.time, 0);
		// A further 0.1 s frame adds 0.05 to the blur time and 10 to the grass time.
		frames(1, 0.1);
		assertEquals(6.33f, ShaderGausianBlur.time, 0.0001);
		assertEquals(10, ShaderWavingGrass.time, 0.0001);
	}
}
