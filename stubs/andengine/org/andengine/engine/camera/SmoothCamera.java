// Stand-in for AndEngine, which no registry serves: setCenter sets a target that the centre
// follows at the maximum velocities, frame by frame; setCenterDirect moves it at once.
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {
	private final float mMaxVelocityX;
	private final float mMaxVelocityY;
	private float mTargetCenterX;
	private float mTargetCenterY;

	/**
	 * The zoom factor change is ignored: this stub has no zoom, while AndEngine's SmoothCamera
	 * also eases zoom changes.
	 */
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final float maxX = this.mMaxVelocityX * pSecondsElapsed;
		final float maxY = this.mMaxVelocityY * pSecondsElapsed;
		final float dX = Math.max(-maxX, Math.min(maxX, this.mTargetCenterX - this.getCenterX()));
		final float dY = Math.max(-maxY, Math.min(maxY, this.mTargetCenterY - this.getCenterY()));
		super.setCenter(this.getCenterX() + dX, this.getCenterY() + dY);
	}
}
