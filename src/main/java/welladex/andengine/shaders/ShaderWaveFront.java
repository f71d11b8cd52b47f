/*
 * Draws a texture through circular waves around a fixed source point. The vertex shader maps
 * clip-space position into a small range, and the fragment shader shifts each sample along its
 * direction from the source by a wave envelope that moves with time. link stores uniform locations
 * in static fields, setup advances a shared static time through an engine handler, and bind
 * uploads the matrix, texture unit and time.
 */
package welladex.andengine.shaders;

import static org.andengine.opengl.shader.constants.ShaderProgramConstants.ATTRIBUTE_POSITION;
import static org.andengine.opengl.shader.constants.ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES;
import static org.andengine.opengl.shader.constants.ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX;
import static org.andengine.opengl.shader.constants.ShaderProgramConstants.UNIFORM_TEXTURE_0;
import static org.andengine.opengl.shader.constants.ShaderProgramConstants.VARYING_TEXTURECOORDINATES;

import android.opengl.GLES20;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderWaveFront extends ShaderProgram{
	
	private static ShaderWaveFront instance;
	
	/**
	 * Creates the program on the first call and returns that same object afterwards.
	 */
	public static ShaderWaveFront getInstance() 
	{
		if(instance==null)
			instance =new ShaderWaveFront();
		return instance;
	}
	
	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException
	{
		// Attribute locations have to be bound before super.link, because GL applies them only at
		// link time.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ATTRIBUTE_POSITION);				
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);
		sUniformModelViewPositionMatrixLocation = this.getUniformLocation(UNIFORM_MODELVIEWPROJECTIONMATRIX);
		sUniformTexture0Location = this.getUniformLocation(UNIFORM_TEXTURE_0);
		
		sUniformTime = this.getUniformLocation(UNIFORM_TIME);
		
	}

	/**
	 * x is mapped to 0.2x+0.2 and y to -0.5y, so the clip range -1..1 gives x from 0 to 0.4 and y
	 * from 0.5 down to -0.5.
	 */
	public static final String VERTEXSHADER =
			"uniform mat4 " + UNIFORM_MODELVIEWPROJECTIONMATRIX + ";\n" +
			"attribute vec4 " + ATTRIBUTE_POSITION + ";\n" +
			"attribute vec2 " + ATTRIBUTE_TEXTURECOORDINATES + ";\n" +
			"varying vec2 " + VARYING_TEXTURECOORDINATES + ";\n" +
			"varying vec2 v_fragdivres;\n" +			
			"void main() {\n" +
			"\t" + VARYING_TEXTURECOORDINATES + " = " + ATTRIBUTE_TEXTURECOORDINATES + ";\n" +
			 "\t v_fragdivres= (" +UNIFORM_MODELVIEWPROJECTIONMATRIX + " * "+ATTRIBUTE_POSITION +").xy;" +
			 "v_fragdivres.y=-0.5*v_fragdivres.y+0.0 ;v_fragdivres.x=0.2*v_fragdivres.x+0.2;" +
			 "gl_Position = " + UNIFORM_MODELVIEWPROJECTIONMATRIX + " * " + ATTRIBUTE_POSITION + ";\n" +
			"}";
	
	/**
	 * time2 is -5·time, so a crest, where 8π·len − 5·time stays constant, moves to a larger len as
	 * time grows. genWave1 maps sin into 0..1, subtracts 0.3 and cubes the result, giving
	 * -0.027..0.343. main measures pos2 from the source (0.2,0.5), takes len as five times its
	 * length, and offsets the sample by -dir·wave/(1+5·len)/5. At len 1 the largest offset is
	 * 0.343/6/5 ≈ 0.011. genWave2 scales a 7π sine by 1-|1.1·wave|^0.8, which turns negative where
	 * |wave| exceeds 1/1.1.
	 */
	public static final String FRAGMENTSHADER =
			"precision highp float;\n" +
			"uniform sampler2D "+UNIFORM_TEXTURE_0+";\n" +
			"varying mediump vec2 " + VARYING_TEXTURECOORDINATES + ";\n" +
			"varying vec2 v_fragdivres;\n" +			
			"uniform float time;" +
			 "const float PI = 3.1415926535897932;" +
			// Wave phase, scaled and running inwards
			"\n#define time2 (-time*5.0)\n" +

			// Envelopes for the two types of waves.
			 "float genWave1(float len){" +
			 "\tfloat wave = sin(8.0 * PI * len + time2);" +
			 "\twave = (wave + 1.0) * 0.5; " +
			 "\twave -= 0.3;" +
			 "\twave *= wave * wave;" +
			 "\treturn wave;" +
			 "} "+

			 "float genWave2(float len){" +
			 "\tfloat wave = sin(7.0 * PI * len + time2);" +
			 "\tfloat wavePow = 1.0 - pow(abs(wave*1.1), 0.8);" +
			 "\twave = wavePow * wave; " +
			 "\treturn wave;" +
			 "} "+

			 "void main(void) {" +
			  " vec2 uv =v_fragdivres; vec2 so =vec2(0.2,0.5);"+
			 " vec2 pos2 = vec2(uv - so); " +
			 " vec2 pos2n = normalize(pos2);" +
			 " float len = length(pos2)*5.0;" +
			 " float wave = genWave1(len);" +
			 " vec2 uv2 = -pos2n * wave/(1.0 + 5.0 * len);" +
			 " gl_FragColor =" +
			 "texture2D("+UNIFORM_TEXTURE_0+", uv + uv2/5.0);"+
			 " }";

	private static final String UNIFORM_TIME = "time";
	private static final String UNIFORM_COORD_DIV_RES="coorddivres";

	private static final String UNIFORM_RESOLUTION = "resolution";

	public ShaderWaveFront() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}
	
	/**
	 * Each location is -1 until link runs and is shared by every instance.
	 */
	public static int sUniformModelViewPositionMatrixLocation = -1;
	public static int sUniformTexture0Location = -1;
	public static int sUniformResolution = -1;
	public static int sUniformTime = -1;
	public static int sUniformCoordDivRes=-1;
	int mCurrentWaveLength=0;
	public static float scrWidth=480f;
	public static float scrHeight=800f;

	public static float time=6.28f;
	
	
	public static float[] arr=new float[8];
	/**
	 * Stores the screen size in the static fields and registers a time handler. Each call adds
	 * another handler, which speeds up the shared time.
	 */
	public void setup(LimitedFPSEngine pEngine, float width, float height) 
	{
		scrWidth=width;
		scrHeight=height;
		
		pEngine.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() 
			{
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				// time climbs by 0.5 per second and drops back to 6.28 once it passes 2512, a
				// cycle of (2512-6.28)/0.5 = 5011.44 seconds.
				time=time+0.5f*pSecondsElapsed;
				
				if(time>2512.00)
						time=6.28f;
			}
		});
	}
	 

	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.bind(pGLState, pVertexBufferObjectAttributes);

		// These writes follow super.bind because glUniform calls apply to the program in use. time
		// is sent again on every bind so each draw gets the current phase.
		GLES20.glUniformMatrix4fv(sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(sUniformTexture0Location, 0);
		GLES20.glUniform1f(sUniformTime,time);
	}
	
	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException {
		// Restores the color attribute array that bind disabled.
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.unbind(pGLState);
	}



}
