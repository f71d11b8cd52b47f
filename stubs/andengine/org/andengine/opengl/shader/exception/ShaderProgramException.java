// Stand-in for AndEngine, which no registry serves: a shader program failure.
package org.andengine.opengl.shader.exception;

public class ShaderProgramException extends RuntimeException {
}
