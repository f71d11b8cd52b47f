// Stand-in for AndEngine, which no registry serves: between two points of a particle's life
// a value (or a pair) moves linearly from its start to its end; a span from 0 sets the start at
// birth.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

abstract class SpanParticleModifier<T extends Entity> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromValueA;
	private final float mToValueA;
	private final float mFromValueB;
	private final float mToValueB;

	SpanParticleModifier(final float pFromTime, final float pToTime, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromValueA = pFromValueA;
		this.mToValueA = pToValueA;
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
	}

	abstract void apply(T pEntity, float pValueA, float pValueB);

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		if (this.mFromTime == 0) {
			this.apply(pParticle.getEntity(), this.mFromValueA, this.mFromValueB);
		}
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		if (lifeTime >= this.mFromTime && lifeTime <= this.mToTime) {
			final float progress = (lifeTime - this.mFromTime) / (this.mToTime - this.mFromTime);
			this.apply(pParticle.getEntity(), this.mFromValueA + progress * (this.mToValueA - this.mFromValueA), this.mFromValueB + progress * (this.mToValueB - this.mFromValueB));
		}
	}
}
