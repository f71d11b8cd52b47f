// Stand-in for AndEngine, which no registry serves: holds the loaded programs; each links on its first bind.
package org.andengine.opengl.shader;

import java.util.ArrayList;

public class ShaderProgramManager {
	private final ArrayList<ShaderProgram> mShaderPrograms = new ArrayList<ShaderProgram>();

	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
		this.mShaderPrograms.add(pShaderProgram);
	}
}
