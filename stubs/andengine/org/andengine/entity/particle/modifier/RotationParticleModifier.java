// Stand-in for AndEngine, which no registry serves: the rotation moves from its start to its end over a span of each particle's life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class RotationParticleModifier<T extends Entity> extends SpanParticleModifier<T> {
	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
		super(pFromTime, pToTime, pFromRotation, pToRotation, 0, 0);
	}

	@Override
	void apply(final T pEntity, final float pRotation, final float pUnused) {
		pEntity.setRotation(pRotation);
	}
}
