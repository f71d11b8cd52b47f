/*
 * sways a texture sideways with a shader that shifts each fragment's x texture coordinate by a
 * cosine whose rate depends on the fragment's y coordinate. A static time counter is kept in
 * degrees and advanced by an engine update handler registered in setup. bind converts it to
 * radians and uploads it with the projection matrix and texture unit. link must have run first so
 * the static uniform locations it fills are set.
 */
package welladex.andengine.shaders;

import android.opengl.GLES20;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderWavingGrass extends ShaderProgram{
	
	/**
	 * a pass-through stage: texture coordinates reach the fragment shader unchanged and the
	 * position is only projected
	 */
	public static final String  VERTEXSHADER 	=
	"uniform mat4 u_modelViewProjectionMatrix;\n" +
	"attribute vec4 a_position;\n" +
	"attribute vec2 a_textureCoordinates;\n" +
	"varying vec2 v_textureCoordinates;\n" +
	"void main() {\n" +
	"\tv_textureCoordinates = a_textureCoordinates;\n" +
	"\tgl_Position = u_modelViewProjectionMatrix * a_position;\n" +
	"}";
	/**
	 * the offset is cos(time*(1.0-cy))/100.0, which is always within ±0.01 of texture width. At cy
	 * = 1 the argument is 0, so that row keeps a fixed 0.01 shift and never moves, while at cy = 0
	 * it follows time at full rate.
	 */
	public static final String  FRAGMENTSHADER	=
			"precision mediump float;\n" +
					"uniform sampler2D u_texture_0;\n" +
		     	"varying mediump vec2 v_textureCoordinates;\n" +

			    "uniform vec2 resolution;\n" +
			    "uniform float time;\n" +
			    "uniform vec2 coorddivres;\n" +
		        "void main() {\n" +
							    "  float cx=v_textureCoordinates.x;" +
								"  float cy=v_textureCoordinates.y;" +
								"  float cx1=cx+cos(time*(1.0-cy))/100.0;\n" +
		          "   vec2 coords=vec2(cx1,cy);" +
								"\tvec4  col=texture2D(u_texture_0,coords);" +
					"\tgl_FragColor = col; \n" +
							"}";


	// ===========================================================
		// Fields
		// ===========================================================

	public static float scrWidth=480;
	public static float scrHeight=800;
	/**
	 * shared by all instances; under the update handler it stays in [0, 3600) after each update
	 */
	public static float time=0;
	public static float[] arr=new float[8];

		/**
		 * filled by link; they stay -1 until then, and GL ignores uniform writes to location -1
		 */
		public static int sUniformModelViewPositionMatrixLocation = -1;
		public static int sUniformTexture0Location = -1;
		public static int sUniformResolution = -1;
		public static int sUniformTime = -1;
		public static int sUniformCoordDivRes = -1;

	private static final String UNIFORM_RESOLUTION = "resolution";

	private static final String UNIFORM_TIME= "time";

		private static final String UNIFORM_COORD_DIV_RES = "coorddivres";



		// ===========================================================
		// Constructors
		// ===========================================================

		public ShaderWavingGrass() {
			super(VERTEXSHADER,FRAGMENTSHADER);
		}

	int mCurrentWaveLength = 0;


		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================

		@Override
		protected void link(final GLState pGLState) throws ShaderProgramLinkException {
			GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
			GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

			super.link(pGLState);

			// uniform locations can only be queried after the program has linked
			ShaderWavingGrass.sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
			ShaderWavingGrass.sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
			ShaderWavingGrass.sUniformTime = this.getUniformLocation(UNIFORM_TIME);

		}

		@Override
		public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
			// the color attribute (location 1) is not used by this shader
			GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);




		super.bind(pGLState, pVertexBufferObjectAttributes);



		// glUniform calls write to the program currently in use, so they follow super.bind
		GLES20.glUniformMatrix4fv(ShaderWavingGrass.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);



			// the sampler reads texture unit 0
			GLES20.glUniform1i(ShaderWavingGrass.sUniformTexture0Location, 0);
			// time is kept in degrees, the shader gets radians
			GLES20.glUniform1f(ShaderWavingGrass.sUniformTime, time*(float)Math.PI/180);
		}

		@Override
		public void unbind(final GLState pGLState) throws ShaderProgramException {
			// restores the color array that bind disabled, for programs bound later that read
			// colors
			GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
			super.unbind(pGLState);
		}




		// ===========================================================
		// Methods
		// ===========================================================
	private static ShaderWavingGrass instance;


	/**
	 * the first call creates the program and later calls return that same object
	 */
	public static ShaderWavingGrass getInstance() {
		if (instance == null) {
			instance = new ShaderWavingGrass();
		}

		return instance;
	}
	public void setup(LimitedFPSEngine pEngine,float width,float height){
		scrWidth=width;
		scrHeight=height;

				// each call adds another handler, so calling setup twice doubles the rate time
				// grows
				pEngine.registerUpdateHandler(new IUpdateHandler() {
					@Override
					public void reset() {
					}
					@Override
					public void onUpdate(float pSecondsElapsed) {
						// at 100 degrees per second, a full 3600 cycle takes 36 seconds. After 0.9
						// s the counter is 90, which bind sends as 90*π/180 = 1.5708 radians.
						time+=100*pSecondsElapsed;
						if(time>=3600){
							time=0;
						}
					}
				});



	}
	/**
	 * only records the size and registers no handler, so time stays where it is unless the engine
	 * overload has been called
	 */
	public void setup(float width,float height){
		scrWidth=width;
		scrHeight=height;

	}
	}
