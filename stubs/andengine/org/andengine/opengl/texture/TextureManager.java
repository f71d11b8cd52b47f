// Stand-in for AndEngine, which no registry serves: no textures reach a GPU, so it holds nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
