/*
 * Firefly effect: particles spawn along a full-width strip at y = 0 and drift with a slow y
 * velocity, each flickering in alpha. touch() writes each particle's scater_speed fields, and the
 * custom modifier adds them to the position on every update and decays them toward zero, so a
 * touch gives a push that fades out. Those fields, plus the alpha-direction flag that the modifier
 * keeps for itself, are the per-particle state these paths share.
 */
package welladex.andengine.particles;

import welladex.utils.Utils;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleFireflies extends BatchedSpriteParticleSystem {

	/**
	 * Alpha step per update: with 0.6 as the peak, a full rise from 0 takes 30 updates.
	 */
	final float INC = 0.02f;
	final float MAX_ALPHA = 0.6f;
	private final float POWER_KOEF = 2f;
	private final float MAX_SCATTER_SPEED=3;
	private final float MIN_SCATTER_SPEED=-3;
	/**
	 * Scatter speed lost per update, so a push of 3 fades to zero after about 75 updates.
	 */
	private final float SCATER_SPEED_ATENUATION =0.04f;

	/**
	 * Used by touch() to normalise distances, so the push depends on the fraction of the screen
	 * rather than on raw units.
	 */
	float screenWidth;
	float screenHeight;

	public ParticleFireflies(final float screenWidth, final float screenHeight, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Spawns 0.2 to 1 particle per second with at most 500 alive; each lasts 100 to 180
		// seconds and moves at y velocity 10.
		super(
				new RectangleParticleEmitter(screenWidth/ 2, 0, screenWidth, 10),
				0.2f, 1, 500, pTextureRegion,
				pVertexBufferObjectManager);

		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(0f, MAX_ALPHA));
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(100, 180));
		
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(0, 10));

		
		IParticleModifier<UncoloredSprite> customParticleModifier;

		
		customParticleModifier =
					    new IParticleModifier<UncoloredSprite>() {
							@Override
				            public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
								
								final UncoloredSprite particle = pParticle.getEntity();
								
								float alpha=particle.getAlpha();
								float x=particle.getX();
								float y=particle.getY();
								
								// flicker: alpha bounces between 0 and MAX_ALPHA
								if(!pParticle.alphaincrementWasInit){
						            // The direction is drawn at random once per particle and then
						            // remembered, so particles flicker out of step; their starting
						            // alpha is already random from the initializer.
						            pParticle.alphaincrement = Utils.getRandomBoolean();
						            pParticle.alphaincrementWasInit = true;
								}
								if(pParticle.alphaincrement){
									alpha+=INC;
									// Reaching either bound clamps alpha and reverses the
									// direction, e.g. 0.59 + 0.02 becomes 0.6 and the next update
									// goes down.
									if(alpha>=MAX_ALPHA){
										alpha=MAX_ALPHA;
										pParticle.alphaincrement=false;
									}
								}else{
									alpha-=INC;
									if(alpha<=0){
										alpha=0;
										pParticle.alphaincrement=true;
										
									}
								}
								particle.setAlpha(alpha);
								

								// apply and damp the scatter speed set by touch()
								if(pParticle.scater_speed_x!=0){
									x+=pParticle.scater_speed_x;
									if(pParticle.scater_speed_x>0){
										pParticle.scater_speed_x-=SCATER_SPEED_ATENUATION;
									}
									if(pParticle.scater_speed_x<0){
										pParticle.scater_speed_x+=SCATER_SPEED_ATENUATION;
									}
									// A fixed step can overshoot past zero, so any speed within
									// one step of zero is snapped to 0, which ends further
									// movement from this branch.
									if(pParticle.scater_speed_x<SCATER_SPEED_ATENUATION && pParticle.scater_speed_x>-SCATER_SPEED_ATENUATION){
										pParticle.scater_speed_x=0;
									}
								}
								
								if(pParticle.scater_speed_y!=0){
									y+=pParticle.scater_speed_y;
									if(pParticle.scater_speed_y>0){
										pParticle.scater_speed_y-=SCATER_SPEED_ATENUATION;
									}
									if(pParticle.scater_speed_y<0){
										pParticle.scater_speed_y+=SCATER_SPEED_ATENUATION;
									}
									if(pParticle.scater_speed_y<SCATER_SPEED_ATENUATION && pParticle.scater_speed_y>-SCATER_SPEED_ATENUATION){
										pParticle.scater_speed_y=0;
									}
								}
								// The position is written back on every update, adding the scatter
								// offset on top of the motion from the velocity initializer.
								particle.setPosition(x, y);
				            }

							@Override
							public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {

							}
				        };

				addParticleModifier(customParticleModifier);
		
		
	}
	
	// pushes living particles away from the touch point, stronger when closer
	public void touch(final float x, final float y){
		final Particle<UncoloredSprite> particles[] = mParticles;
		float xdiff, ydiff, power;
        for(int i = mParticlesAlive-1; i >= 0; i--)
        {
			xdiff=(particles[i].getEntity().getX()-x)/screenWidth;
			ydiff=(particles[i].getEntity().getY()-y)/screenHeight;
			// Example: a particle a quarter screen width to the right at the same height has
			// distance 0.25 and power 1/(0.25*2) = 2, so both speeds become 2; a touch exactly on
			// a particle gives infinite power, which the clamps below cut to 3.
			power=1f/((float)Math.sqrt(xdiff*xdiff+ydiff*ydiff)*POWER_KOEF);
			// The same power goes on both axes and only the sign follows each axis; a difference
			// of exactly zero counts as positive.
			if(xdiff<0)
				particles[i].scater_speed_x=-1f*power;
			else
				particles[i].scater_speed_x=power;
			
			if(ydiff<0)
				particles[i].scater_speed_y=-1f*power;
			else
				particles[i].scater_speed_y=power;
			
			if(particles[i].scater_speed_x>MAX_SCATTER_SPEED)
				particles[i].scater_speed_x=MAX_SCATTER_SPEED;
			if(particles[i].scater_speed_y>MAX_SCATTER_SPEED)
				particles[i].scater_speed_y=MAX_SCATTER_SPEED;
			
			if(particles[i].scater_speed_x<MIN_SCATTER_SPEED)
				particles[i].scater_speed_x=MIN_SCATTER_SPEED;
			if(particles[i].scater_speed_y<MIN_SCATTER_SPEED)
				particles[i].scater_speed_y=MIN_SCATTER_SPEED;
		}		
	}

}
