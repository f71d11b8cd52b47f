/*
 * Renders a texture as a ripple spreading from one screen point. The vertex stage only passes the
 * position through. The fragment stage shifts each pixel's sample point along its direction from
 * the ripple center by a cosine of distance and time. link stores uniform locations in static
 * fields, and bind sets the matrix and texture unit.
 */
package welladex.andengine.shaders;

import static org.andengine.opengl.shader.constants.ShaderProgramConstants.ATTRIBUTE_POSITION;
import static org.andengine.opengl.shader.constants.ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES;
import static org.andengine.opengl.shader.constants.ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX;
import static org.andengine.opengl.shader.constants.ShaderProgramConstants.UNIFORM_TEXTURE_0;
import static org.andengine.opengl.shader.constants.ShaderProgramConstants.VARYING_TEXTURECOORDINATES;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderScreenRipple extends ShaderProgram{
	 


	public static final String VERTEXSHADER =
			"uniform mat4 " + UNIFORM_MODELVIEWPROJECTIONMATRIX + ";\n" +
			"attribute vec4 " + ATTRIBUTE_POSITION + ";\n" +
			"attribute vec2 " + ATTRIBUTE_TEXTURECOORDINATES + ";\n" +
			"varying vec2 " + VARYING_TEXTURECOORDINATES + ";\n" +
			"void main() {\n" +
			"\t" + VARYING_TEXTURECOORDINATES + " = " + ATTRIBUTE_TEXTURECOORDINATES + ";\n" +
			
			"\tgl_Position = " + UNIFORM_MODELVIEWPROJECTIONMATRIX + " * " + ATTRIBUTE_POSITION + ";\n" +
			"}";
	
	/**
	 * resolution.xy divides gl_FragCoord, so it is the render size in pixels, and zw is the ripple
	 * center. Example with size 480x800 and center (120,200): tap.x becomes 360, tPos is
	 * (0.5,-0.5), and cPos is zero at pixel (120,600), so the center's y is counted from the top.
	 * time.x sets the phase, while time.y scales both the ring density (28·y) and the displacement
	 * (0.01·y). A time.y of 0 leaves the texture unshifted, and alpha is always 1.
	 */
	public static final String FRAGMENTSHADER =
			"precision mediump float;\n" +
			"uniform sampler2D "+UNIFORM_TEXTURE_0+";\n" +
			"varying mediump vec2 " + VARYING_TEXTURECOORDINATES + ";\n"+
			
			"uniform vec4 resolution;\n" +
			"uniform vec2 time;\n" +
			"void main() {\n" +
			"\tvec2 tap = resolution.zw;\n"+
			"\ttap.x = resolution.x - tap.x;\n"+
			"\tvec2 tPos = -1.0 + 2.0 * tap.xy / resolution.xy;\n" +
			"\tvec2 cPos = -1.0 + 2.0 * gl_FragCoord.xy / resolution.xy;\n" +

			"\tcPos = cPos + tPos;\n"+

			"\tfloat cLength = length(cPos);\n" +
			"\tfloat radius = 28.0 * time.y;\n" +
			"\tfloat amplitude = 0.01 * time.y;\n" +

			"\tvec2 uv = gl_FragCoord.xy/resolution.xy+(cPos/cLength)*cos(cLength*radius-time.x *4.0)*amplitude;\n" +

			"\tvec3 col = texture2D(u_texture_0,uv).xyz;\n"+

			"\tgl_FragColor = vec4(col,1.0); \n" +
			"}";
	
	 

	private static final String UNIFORM_TIME = "time";

	private static final String UNIFORM_RESOLUTION = "resolution";

	private static ShaderScreenRipple INSTANCE;
	

	/**
	 * Creates the single instance on first use. The constructor is private, so this is the only
	 * way to get one.
	 */
	public static ShaderScreenRipple getInstance() {
		if (INSTANCE == null)
			INSTANCE = new ShaderScreenRipple();
		return INSTANCE;
	}
	
	private ShaderScreenRipple() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}
	
	/**
	 * Each location is -1 until link runs and is shared by every instance.
	 */
	public static int sUniformModelViewPositionMatrixLocation = -1;
	public static int sUniformTexture0Location = -1;
	public static int sUniformResolution = -1;
	public static int sUniformTime = -1;
	

	
	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException
	{
		// Attribute locations have to be bound before super.link, because GL applies them only
		// when the program is linked.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ATTRIBUTE_POSITION);				
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);
		sUniformModelViewPositionMatrixLocation = this.getUniformLocation(UNIFORM_MODELVIEWPROJECTIONMATRIX);
		sUniformTexture0Location = this.getUniformLocation(UNIFORM_TEXTURE_0);
		// resolution and time are located here but not written by bind. GL keeps, per program,
		// whatever value was last written to them.
		sUniformResolution= this.getUniformLocation(UNIFORM_RESOLUTION);
		sUniformTime = this.getUniformLocation(UNIFORM_TIME);
		
	}

	
	
	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes)
	{
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.bind(pGLState, pVertexBufferObjectAttributes);

		// These writes follow super.bind because glUniform calls apply to the program in use. The
		// sampler reads texture unit 0.
		GLES20.glUniformMatrix4fv(sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(sUniformTexture0Location, 0);
		
		
	}
	
	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException 
	{
		// Restores the color attribute array that bind disabled.
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.unbind(pGLState);
	}
}
