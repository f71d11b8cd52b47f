// Stand-in for AndEngine, which no registry serves: a texture of a size that frames are drawn
// into between begin and end. Without a GPU there is no frame buffer behind it.
package org.andengine.opengl.texture.render;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;

public class RenderTexture {
	private final int mWidth;
	private final int mHeight;
	private boolean mInitialized;

	public RenderTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void init(final GLState pGLState) {
		this.mInitialized = true;
	}

	public void begin(final GLState pGLState) {
		if (!this.mInitialized) {
			throw new IllegalStateException("RenderTexture not initialized");
		}
	}

	public void end(final GLState pGLState) {
	}

	public void unload() {
		this.mInitialized = false;
	}
}
