/*
 * Fills a rectangular sky area with twinkling, slowly spinning stars. Stars spawn anywhere inside
 * the rectangle, live for a random span and get a random size. They rotate at a constant rate and
 * flicker through an inline modifier that picks a new alpha on every update.
 */
package welladex.andengine.particles;

import welladex.utils.Utils;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleStars extends BatchedSpriteParticleSystem {
	
	/**
	 * Equal minimum and maximum rates give a steady 100 stars per second until the 100-particle
	 * cap is reached.
	 */
	static final int COUNT_MAX = 100;
	static final float RATE_MAX = 100f;
	static final float RATE_MIN = 100f;
	
	
	public ParticleStars(float x, float y, float skyWidth, float skyHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(skyWidth / 2.0f, skyHeight / 2.0f,  
				new RectangleParticleEmitter(x, y, skyWidth, skyHeight), 
				RATE_MIN, RATE_MAX, COUNT_MAX, pTextureRegion, pVertexBufferObjectManager);
		
		// Each star lives a random 30 to 300 seconds.
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(30, 300));
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.2f, 1.0f));
		
		// Turning 18000 degrees over 300 seconds is a steady 60 degrees per second.
		RotationParticleModifier<UncoloredSprite> modRotationParticleModifier = 
			new RotationParticleModifier<UncoloredSprite>(0, 300, 0, 18000);

		addParticleModifier(modRotationParticleModifier);
		
		
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
			}
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				UncoloredSprite particle = pParticle.getEntity();
				// Choosing 0.8 or 1.0 anew on every update gives a fast, uneven twinkle.
				if(Utils.getRandomBoolean()){
					particle.setAlpha(0.8f);
				}
				else{
					particle.setAlpha(1.0f);
				}
			}
		};
		addParticleModifier(customParticleModifier);
	}

}
