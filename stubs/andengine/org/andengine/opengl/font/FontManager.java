// Stand-in for AndEngine, which no registry serves: no glyphs are rasterised, so it holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
