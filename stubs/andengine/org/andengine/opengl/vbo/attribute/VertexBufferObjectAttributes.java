// Stand-in for AndEngine, which no registry serves: no vertex buffers are made, so it holds nothing.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
