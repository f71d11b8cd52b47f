/*
 * Bubble effect: an AndEngine batched sprite particle system whose constructor sets every
 * behaviour up front. Particles live 7 to 15 seconds, start with a y velocity of 12 to 30, keep
 * gaining 7 to 25 per second, and are sized against the screen's smaller side.
 */
package welladex.andengine.particles;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleBubbles extends BatchedSpriteParticleSystem {

	public ParticleBubbles(final float smallSide ,final float scrWidth, final float scrHeight, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Emits 7 to 10 particles per second, with at most 200 alive, from a strip half the screen
		// wide and one unit tall.
		super(scrWidth / 2, scrHeight / 2, new RectangleParticleEmitter(scrWidth / 4, 0, scrWidth*0.5f, 1),
				7f, 10, 200, pTextureRegion,
				pVertexBufferObjectManager);

		// scale relative to a 480px reference side
		final float koef = smallSide / 480;
		
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(7,15));

		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(0,0, 12, 30));
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(0,0, 7, 25));

		// Example: smallSide 960 gives koef 2, so the scale falls between 0.2 and 0.6.
		addParticleInitializer(
				new ScaleParticleInitializer<UncoloredSprite>(0.1f*koef, 0.3f*koef));
	
	}

}
