// Stand-in for AndEngine, which no registry serves: a text in a font; nothing is rasterised.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class Text extends Entity {
	private final Font mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mFont = pFont;
		this.mText = pText;
	}

	public Font getFont() {
		return this.mFont;
	}

	public CharSequence getText() {
		return this.mText;
	}

	/**
	 * AndEngine throws on text longer than at construction; this stub keeps any length.
	 */
	public void setText(final CharSequence pText) {
		this.mText = pText;
	}

	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
	}
}
