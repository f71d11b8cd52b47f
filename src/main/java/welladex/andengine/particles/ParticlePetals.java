/*
 * Falling-petal effect: petals spawn inside a given rectangle, drift down spinning and swaying
 * side to side, and settle at bottomPoint. A custom initializer gives each petal a random sway
 * direction and offset in valueb1 and valuef1. The custom modifier then advances the spin, sway,
 * scatter decay and floor clamp on each update. touch() sets scatter speeds from the distance to
 * the touch, and while the horizontal scatter speed is nonzero it replaces the sway.
 */
package welladex.andengine.particles;

import welladex.utils.Utils;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticlePetals extends BatchedSpriteParticleSystem {

	/**
	 * Each update adds a random 0 to 3 degrees of rotation.
	 */
	final float ANGLE_INC = 3;
	/**
	 * Sway step per update, applied both to x and to the tracked offset valuef1.
	 */
	final float DEV_INC = 0.6f;


	Random rand = new Random();
	/**
	 * Scales raw distance in touch(): power = 1 / (distance * 0.01), so a distance of 100 units
	 * gives power 1.
	 */
	private final float POWER_KOEF = 0.01f;
	private final float MAX_SCATTER_SPEED=2;
	private final float MIN_SCATTER_SPEED=-2;
	private final float SCATER_SPEED_ATENUATION =0.02f;

	float screenWidth;
	float screenHeight;
	float bottomPoint;
	float DEV_MAX;
	float DEV_MIN;

	public ParticlePetals(final float x, final float y, final float width, final float height, final float bottomPoint, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Spawns 0.2 to 0.5 petals per second with at most 100 alive; each lives 100 seconds,
		// moves at y velocity -10 and starts at a random angle from 0 to 360.
		super(new RectangleParticleEmitter(x, y, width, height),
				0.2f, 0.5f, 100, pTextureRegion, pVertexBufferObjectManager);

		this.bottomPoint = bottomPoint;
		// The sway range is a quarter of the emitter width each way, e.g. width 400 gives -100 to
		// 100.
		DEV_MAX = width/4f;
		DEV_MIN = width/-4f;
		screenWidth=width;
		screenHeight=height;

		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(100));
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(0, -10));

		addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0, 360));

		IParticleInitializer<UncoloredSprite> customParticleInitializer;


		customParticleInitializer = new IParticleInitializer<UncoloredSprite>() {
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
				// random sway direction and starting offset
				pParticle.valueb1 = rand.nextBoolean();
				pParticle.valuef1 = Utils.RandomFromToF(DEV_MIN, DEV_MAX);
			}
		};
		addParticleInitializer(customParticleInitializer);

		IParticleModifier<UncoloredSprite> customParticleModifier;
		customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				final UncoloredSprite particle = pParticle.getEntity();
				float x=particle.getX();
				float y=particle.getY();

				// petals that reached the bottom stay there
				if(y<=bottomPoint){
					y=bottomPoint;
					particle.setPosition(x, y);
				}else {

					float angle = particle.getRotation();
					angle+=rand.nextFloat()*ANGLE_INC;
					particle.setRotation(angle);

					// scatter from touch() overrides the side-to-side sway
					if(pParticle.scater_speed_x!=0){
						x+=pParticle.scater_speed_x;
						if(pParticle.scater_speed_x>0){
							pParticle.scater_speed_x-=SCATER_SPEED_ATENUATION;
						}
						if(pParticle.scater_speed_x<0){
							pParticle.scater_speed_x+=SCATER_SPEED_ATENUATION;
						}
						if(pParticle.scater_speed_x<SCATER_SPEED_ATENUATION && pParticle.scater_speed_x>-SCATER_SPEED_ATENUATION){
							pParticle.scater_speed_x=0;
						}
					}else if (pParticle.valueb1) {//true
						// The offset walks 0.6 per update and the direction flips once it passes a
						// bound, so a petal swings back and forth; with width 400, one full swing
						// takes about 333 updates.
						pParticle.valuef1 += DEV_INC;
						x+=DEV_INC;
						if (pParticle.valuef1 > DEV_MAX)
							pParticle.valueb1 = false;
					} else {
						pParticle.valuef1 -= DEV_INC;
						x-=DEV_INC;
						if (pParticle.valuef1 < DEV_MIN)
							pParticle.valueb1 = true;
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

					// Scatter can carry a petal below the floor, so y is clamped here as well as
					// at the top of the method.
					if(y<bottomPoint){
						y=bottomPoint;
					}

					particle.setPosition(x, y);
				}

			}

			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {

			}
		};

		addParticleModifier(customParticleModifier);
	}


	// pushes living petals away from the touch point; vertical push is weakened
	public void touch(final float x, final float y){
		final Particle<UncoloredSprite> particles[] = mParticles;
		float xdiff, ydiff, power;
        for(int i = mParticlesAlive-1; i >= 0; i--)
        {
			xdiff=particles[i].getEntity().getX()-x;
			ydiff=particles[i].getEntity().getY()-y;
			// Example: a petal 40 units away gets power 2.5, giving an x speed of 2.5 that is
			// clamped to 2 and a y speed of 0.25 after the division below; at zero distance the
			// power is infinite, so both speeds end at the clamp of 2.
			power=1f/((float)Math.sqrt(xdiff*xdiff+ydiff*ydiff)*POWER_KOEF);
			if(xdiff<0)
				particles[i].scater_speed_x=-1f*power;
			else
				particles[i].scater_speed_x=power;

			if(ydiff<0)
				particles[i].scater_speed_y=-1f*power;
			else
				particles[i].scater_speed_y=power;

			// The vertical push is one tenth of the horizontal one and is applied before clamping.
			particles[i].scater_speed_y=particles[i].scater_speed_y/10f;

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
