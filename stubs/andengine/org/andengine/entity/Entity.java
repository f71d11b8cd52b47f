// Stand-in for AndEngine, which no registry serves: an entity keeps its position, size, alpha,
// rotation, scale, red tint, z-index, parent and children; no pixels are blended or tinted. The
// engine updates it with the elapsed seconds and draws it: preDraw, postDraw, then the children.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public class Entity {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private float mAlpha = 1;
	private float mRotation;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mRed = 1;
	private int mZIndex;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public float getRed() {
		return this.mRed;
	}

	/**
	 * Only red is kept and green and blue are dropped, while AndEngine's Entity keeps all three.
	 */
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public Entity getParent() {
		return this.mParent;
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent");
		}
		this.mChildren.add(pEntity);
		pEntity.mParent = this;
	}

	public boolean detachChild(final Entity pEntity) {
		pEntity.mParent = null;
		return this.mChildren.remove(pEntity);
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	// A stable sort, so children of equal z-index keep their order.
	public void sortChildren() {
		Collections.sort(this.mChildren, (a, b) -> Integer.compare(a.mZIndex, b.mZIndex));
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final Entity child : this.mChildren.toArray(new Entity[0])) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Nothing is transformed or drawn between preDraw and postDraw; AndEngine's Entity also pushes
	 * and transforms the GL matrix by position, rotation and scale here.
	 */
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		this.preDraw(pGLState, pCamera);
		this.postDraw(pGLState, pCamera);
		for (final Entity child : this.mChildren.toArray(new Entity[0])) {
			child.onDraw(pGLState, pCamera);
		}
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void postDraw(final GLState pGLState, final Camera pCamera) {
	}
}
