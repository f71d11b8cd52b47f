// Stand-in for AndEngine, which no registry serves: each particle starts at a alpha between the minimum and maximum.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class AlphaParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMinAlpha;
	private final float mMaxAlpha;

	public AlphaParticleInitializer(final float pMinAlpha, final float pMaxAlpha) {
		this.mMinAlpha = pMinAlpha;
		this.mMaxAlpha = pMaxAlpha;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setAlpha(this.mMinAlpha + (float) Math.random() * (this.mMaxAlpha - this.mMinAlpha));
	}
}
