// Stand-in for AndEngine, which no registry serves: keeps the projection matrix and its stack.
package org.andengine.opengl.util;

import android.opengl.Matrix;

import java.util.ArrayDeque;

public class GLState {
	private final float[] mProjectionGLMatrix = new float[16];
	private final ArrayDeque<float[]> mProjectionGLMatrixStack = new ArrayDeque<float[]>();

	public GLState() {
		Matrix.setIdentityM(this.mProjectionGLMatrix, 0);
	}

	public void pushProjectionGLMatrix() {
		this.mProjectionGLMatrixStack.push(this.mProjectionGLMatrix.clone());
	}

	public void popProjectionGLMatrix() {
		System.arraycopy(this.mProjectionGLMatrixStack.pop(), 0, this.mProjectionGLMatrix, 0, 16);
	}

	public void orthoProjectionGLMatrixf(final float pLeft, final float pRight, final float pBottom, final float pTop, final float pZNear, final float pZFar) {
		Matrix.orthoM(this.mProjectionGLMatrix, 0, pLeft, pRight, pBottom, pTop, pZNear, pZFar);
	}

	// No model-view transform is kept, so this is the projection.
	public float[] getModelViewProjectionGLMatrix() {
		return this.mProjectionGLMatrix;
	}
}
