// Stand-in for AndEngine, which no registry serves: an atlas of a size that takes image
// sources at places inside it; a source that does not fit is refused. Nothing is uploaded, so
// loading and unloading keep nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	void addSource(final int pX, final int pY, final int pWidth, final int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > this.mWidth || pY + pHeight > this.mHeight) {
			throw new IllegalArgumentException("Source " + pWidth + "x" + pHeight + " at " + pX + "," + pY + " exceeds the atlas");
		}
	}

	public void clearTextureAtlasSources() {
	}

	public void load() {
	}

	public void unload() {
	}
}
