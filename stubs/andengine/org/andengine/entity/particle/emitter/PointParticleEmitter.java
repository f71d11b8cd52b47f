// Stand-in for AndEngine, which no registry serves: particles start at one point.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {
	protected final float mCenterX;
	protected final float mCenterY;

	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mCenterX;
		pOffset[1] = this.mCenterY;
	}
}
