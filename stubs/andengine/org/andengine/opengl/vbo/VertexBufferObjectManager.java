// Stand-in for AndEngine, which no registry serves: no vertex buffers are made, so it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
