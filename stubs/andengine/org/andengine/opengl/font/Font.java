// Stand-in for AndEngine, which no registry serves: a typeface; no glyphs are rasterised.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;

	Font(final Typeface pTypeface) {
		this.mTypeface = pTypeface;
	}

	public Typeface getTypeface() {
		return this.mTypeface;
	}

	public void load() {
	}

	public void unload() {
	}

	public void prepareLetters(final char... pCharacters) {
	}
}
