/*
 * Emits slowly rising smoke puffs from one point and lets a touch push nearby puffs sideways. The
 * constructor sets up library initializers and modifiers for colour, rotation, motion, fade and
 * growth. It also adds two inline modifiers: one spins each puff in a randomly chosen direction,
 * and the other applies the horizontal shove stored in the particle's scater_speed_x field. Only
 * touch() sets that shove to a nonzero value, so puffs drift sideways only after a touch.
 */
package welladex.andengine.particles;

import welladex.utils.Utils;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class ParticleSmoke extends BatchedSpriteParticleSystem {
	
	/**
	 * Amount the shove speed loses on each update. From a shove of 1 it reaches zero after about
	 * 100 updates, moving the puff roughly 50 units in total.
	 */
	final private float SCATER_SPEED_ATENUATION = 0.01f;
	
	public ParticleSmoke(boolean isDay, float x, float y, 
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Emits between 3 and 6 puffs per second, with at most 600 alive at once.
		super(x,y, new PointParticleEmitter(x, y), 3, 6, 600, pTextureRegion, pVertexBufferObjectManager);
		setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		if(isDay){
			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(1, 1, 1));
		}else{
			// Night puffs are dimmed to 40% brightness instead of white.
			addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(0.4f, 0.4f, 0.4f));
		}
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(7));
		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(-360, 360));
		addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(
				GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(0, 5));
		// Each puff gets a random acceleration of 5 to 7 on both axes on top of its fixed starting
		// velocity, so it drifts diagonally and speeds up.
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(5, 7, 5, 7));
		
		// Alpha falls from 1 to 0 over the full 7-second lifetime, so a puff is invisible exactly
		// when it expires.
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, 7, 1, 0));
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(
				0, 1, 
				0, 0.5f));
		// Puffs grow from nothing to half size in the first second, then to double size by the end
		// of their life.
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(
				1, 7, 
				0.5f, 2));
		
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
				// Picks once per puff whether it spins clockwise or counterclockwise, so
				// neighbouring puffs turn in different directions.
				pParticle.valueb1 = Utils.getRandomBoolean();
			}
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				float degrees = pParticle.getEntity().getRotation();
				if(pParticle.valueb1){
					degrees += 1.0f;
				}
				else{
					degrees -= 1.0f;
				}
				pParticle.getEntity().setRotation(degrees);
			}
		};
		addParticleModifier(customParticleModifier);

		
		IParticleModifier<UncoloredSprite> customParticleModifier2 = new IParticleModifier<UncoloredSprite>() {
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
				pParticle.scater_speed_x = 0f;
			}
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				// Zero means no shove is active, which is how every puff starts.
				if(pParticle.scater_speed_x != 0){
					UncoloredSprite particle = pParticle.getEntity();
					float x = particle.getX();
					float y = particle.getY();
					x += pParticle.scater_speed_x;
					if(pParticle.scater_speed_x > 0){
						pParticle.scater_speed_x -= SCATER_SPEED_ATENUATION;
					}
					if(pParticle.scater_speed_x < 0){
						pParticle.scater_speed_x += SCATER_SPEED_ATENUATION;
					}
					// Snaps the speed to zero once it is smaller than one step, because repeatedly
					// adding or subtracting 0.01 in floating point may never land exactly on zero,
					// and the puff would then keep jittering.
					if(pParticle.scater_speed_x < SCATER_SPEED_ATENUATION &&
							pParticle.scater_speed_x > -SCATER_SPEED_ATENUATION){
						pParticle.scater_speed_x = 0f;
					}
					particle.setPosition(x, y);
				}
			}
		};
		addParticleModifier(customParticleModifier2);
	}
	
	
	/**
	 * Shoves every live puff whose position lies within one scaled sprite width horizontally and
	 * one scaled sprite height vertically of the touch. A puff to the right of the touch gets
	 * speed +1 and one to the left gets -1, so puffs are pushed away from the touch. Any earlier
	 * shove is replaced, not added to.
	 */
	public void touch(float touchX, float touchY) {
		Particle<UncoloredSprite> particles[] = mParticles;
		// Only the first mParticlesAlive slots of the array hold live particles, so the loop
		// covers just those.
		for(int i=mParticlesAlive-1; i>=0; i--){
			float x = particles[i].getEntity().getX();
			float y = particles[i].getEntity().getY();
			float sx = particles[i].getEntity().getWidth() * particles[i].getEntity().getScaleX();
			float sy = particles[i].getEntity().getHeight() * particles[i].getEntity().getScaleY();
			if(Math.abs(touchX - x) < sx && Math.abs(touchY - y) < sy){
				if(touchX < x){
					particles[i].scater_speed_x = 1f;
				}
				else{
					particles[i].scater_speed_x = -1f;
				}
			}
		}		
	}


}
