// Stand-in for AndEngine, which no registry serves: a shader program link failure.
package org.andengine.opengl.shader.exception;

public class ShaderProgramLinkException extends ShaderProgramException {
}
