// Stand-in for AndEngine, which no registry serves: a program links on its first bind, so
// loading keeps nothing.
package org.andengine.opengl.shader;

public class ShaderProgramManager {
	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
	}
}
