// Stand-in for AndEngine, which no registry serves: the first bind compiles both shaders and
// links the program through link(), then each bind makes it current through GLES20 calls.
package org.andengine.opengl.shader;

import android.opengl.GLES20;

import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderProgram {
	protected int mProgramID = -1;
	private final String mVertexShaderSource;
	private final String mFragmentShaderSource;
	private boolean mCompiled;

	public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
		this.mVertexShaderSource = pVertexShaderSource;
		this.mFragmentShaderSource = pFragmentShaderSource;
	}

	public boolean isCompiled() {
		return this.mCompiled;
	}

	/**
	 * No link status or log is read here, so a failed link never throws, unlike AndEngine.
	 */
	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		GLES20.glLinkProgram(this.mProgramID);
	}

	/**
	 * AndEngine reads this from a table filled at link and throws on an unknown name; here GL
	 * answers directly.
	 */
	public int getUniformLocation(final String pUniformName) {
		return GLES20.glGetUniformLocation(this.mProgramID, pUniformName);
	}

	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) throws ShaderProgramException {
		if (!this.mCompiled) {
			this.mProgramID = GLES20.glCreateProgram();
			GLES20.glAttachShader(this.mProgramID, compileShader(GLES20.GL_VERTEX_SHADER, this.mVertexShaderSource));
			GLES20.glAttachShader(this.mProgramID, compileShader(GLES20.GL_FRAGMENT_SHADER, this.mFragmentShaderSource));
			this.link(pGLState);
			this.mCompiled = true;
		}
		GLES20.glUseProgram(this.mProgramID);
	}

	public void unbind(final GLState pGLState) throws ShaderProgramException {
		GLES20.glUseProgram(0);
	}

	private static int compileShader(final int pType, final String pSource) {
		final int shaderID = GLES20.glCreateShader(pType);
		GLES20.glShaderSource(shaderID, pSource);
		GLES20.glCompileShader(shaderID);
		return shaderID;
	}
}
