/*
 * Simulates a waterfall pouring from a narrow 20 by 1 emitter. Acceleration and size are scaled by
 * scrHeight relative to 1024, so the fall keeps its proportions on different screens. Particles
 * start with a fixed velocity of -25 along y, gain a random extra vertical acceleration and fade
 * in quickly. They then widen and stretch as they fall, and fade out near the end of their life.
 */
package welladex.andengine.particles;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class ParticleWaterfall extends BatchedSpriteParticleSystem {

	public ParticleWaterfall(boolean isDay, float initspeedx, float x, float y,
			float scrWidth, float scrHeight, boolean second,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Spawns a steady 14 particles per second, capped at 600.
		super(new RectangleParticleEmitter(x, y, 20, 1),
				14, 14, 600, pTextureRegion,
				pVertexBufferObjectManager);

		float accel_factor = 1.0f;
		final float height_factor = (scrHeight / 1024f);
		float size_factor = 0.9f;
		// the second waterfall falls slower and stays thinner
		if(second){
			accel_factor = 0.8f;
			size_factor = 0.3f;
		}
		final float accel = 70f * height_factor;
		// For example, scrHeight 768 gives height_factor 0.75. The main waterfall then uses accel
		// 52.5 and scale 0.9 * 0.75 * 2 = 1.35, while the second one uses scale 0.45.
		final float scale = size_factor * height_factor * 2f;

		final float vx1 = 0;
		final float vy1 = -25;
		final float ax1 = 0;
		final float ax2 = 0;
		// Each particle picks a vertical acceleration between these two values; with accel 52.5
		// and factor 1 that is -26.25 to -63.
		final float ay1 = -0.5f * accel_factor * accel;
		final float ay2 = -1.2f * accel_factor * accel;
		
		final float fade_in = 0.2f;
		final float fade_out = 5.2f;
		
		final float life = 6.5f;

		setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		if(isDay){
			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1, 1, 1));
		}else{
			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(0.4f, 0.4f, 0.4f));
		}
		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(
				-10, 10));
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(vx1, vy1));
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(ax1, ax2, ay1, ay2));
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(life));
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(
				fade_out, life, 1, 0));
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0,
				fade_in, 0, 1));
		// Up to fade_out, the width grows from 0.2 to 0.6 times scale and the height from 0 to 1.8
		// times scale, stretching drops into long streaks.
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(
				0, fade_out, 0.2f * scale, 0.6f * scale, 0, 1.8f * scale));
		// During the fade-out the streak widens to 1.4 and shortens to 1.4 times scale, so it ends
		// equally wide and tall.
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(fade_out,
				life, 0.6f * scale, 1.4f * scale, 1.8f * scale, 1.4f * scale));

	}

}
