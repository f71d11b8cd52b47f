/*
 * Draws soft light rays that spread from a single point at the horizontal centre of the screen,
 * 100 units beyond its height. Each ray fades in to a faint maximum and out again over its
 * eight-second life. It also grows quickly to ten times its size and slowly turns in a direction
 * chosen at random when it spawns.
 */
package welladex.andengine.particles;

import welladex.utils.Utils;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class ParticleSunRays extends BatchedSpriteParticleSystem {
	
	public ParticleSunRays(float scrWidth, float scrHeight,ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Spawns between 0.2 and 2 rays per second, with at most 200 alive at once.
		super(scrWidth / 2, scrHeight + 100, 
				new PointParticleEmitter(scrWidth / 2, scrHeight + 100), 
				0.2f, 2, 200, pTextureRegion, pVertexBufferObjectManager);
		setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);		
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(8));
		addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1, 1, 1));
		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(-360, 360));
		addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(
				GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		

		// The two alpha modifiers form a triangle: alpha rises from 0 to 0.18 over the first 4
		// seconds, then falls back to 0 at 8 seconds, when the ray expires.
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(
				0, 4, 
				0, 0.18f));
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(
				4, 8, 
				0.18f, 0));
		// Scale reaches 10 at 4 seconds and then stays there, since no later scale modifier is
		// added.
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(
				0, 4, 
				0, 10));

		
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
				pParticle.valueb1 = Utils.getRandomBoolean();
			}

			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				float degrees = pParticle.getEntity().getRotation();
				if(pParticle.valueb1){
					// At 0.03 degrees per update the turn is barely visible, about 1.8 degrees per
					// second at 60 updates per second.
					degrees += 0.03f;
				}
				else{
					degrees -= 0.03f;
				}
				pParticle.getEntity().setRotation(degrees);
			}

		};
		addParticleModifier(customParticleModifier);
	}

}
