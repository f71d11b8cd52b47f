/*
 * draws a texture through an AndEngine shader program that samples it at coordinates taken from
 * each vertex's screen position rather than its texture coordinates, then ripples them with two
 * cosine waves on y and two sine waves on x. The wave phase lives in the static time field. An
 * engine update handler registered by setup advances it, and bind uploads it on every bind
 * together with the projection matrix and the texture unit. link has to run before bind, because
 * it fills the static uniform locations that bind writes to.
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

public class ShaderWavedDeformSquare extends ShaderProgram{
	
	/**
	 * v_fragdivres is built from the clip-space xy: x is scaled by 0.2 and shifted by 0.2, and y
	 * is flipped, halved and shifted by 0.1. So clip (1,1) gives (0.4,-0.4) and clip (-1,-1) gives
	 * (0.0,0.6).
	 */
	public static final String  VERTEXSHADER 	=
			"uniform mat4 u_modelViewProjectionMatrix;\n" +
					"attribute vec4 a_position;\n" +
					"attribute vec2 a_textureCoordinates;\n" +
					"varying vec2 v_textureCoordinates;\n" +

					"varying vec2 v_fragdivres;\n" +

					"void main() {\n" +
					"\tv_textureCoordinates = a_textureCoordinates;\n" +

					"\t v_fragdivres= (u_modelViewProjectionMatrix * a_position).xy;" +
					"v_fragdivres.y=-0.5*v_fragdivres.y+0.1;" +
					"v_fragdivres.x=0.2*v_fragdivres.x+0.2;" +

					"gl_Position = u_modelViewProjectionMatrix * a_position;\n" +
					"}";
	/**
	 * both offsets depend only on uv.y and time. The y shift stays within 0.0019+0.002 = 0.0039
	 * and the x shift within 0.0029+0.002 = 0.0049 of texture space, so rows wobble by under half
	 * a percent.
	 */
	public static final String  FRAGMENTSHADER	=
			"precision highp float;\n" +
					"uniform sampler2D u_texture_0;\n" +
					"varying mediump vec2 v_textureCoordinates;\n" +

					"varying vec2 v_fragdivres;\n" +

					"uniform float time;" +

					     " void main(void) {" +

							"vec2 uv =v_fragdivres;" +

							"uv.y += (cos((uv.y + (time * 0.04)) * 45.0) * 0.0019) +" +
							"(cos((uv.y + (time * 0.1)) * 10.0) * 0.002); " +

							" uv.x += (sin((uv.y + (time * 0.07)) * 15.0) * 0.0029) +" +
							"(sin((uv.y + (time * 0.1)) * 15.0) * 0.002);"+

							" gl_FragColor = texture2D(u_texture_0,uv);" +
							     "}";


	// ===========================================================
		// Fields
		// ===========================================================

	public static float scrWidth=480;
	public static float scrHeight=800;
	/**
	 * static, so every instance shares one phase; it starts at 6.28 and the update handler wraps
	 * it back there
	 */
	public static float time=6.28f;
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

		public ShaderWavedDeformSquare() {
			super(VERTEXSHADER,FRAGMENTSHADER);
		}

	int mCurrentWaveLength = 0;


		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================

		@Override
		protected void link(final GLState pGLState) throws ShaderProgramLinkException {
			// attribute bindings only take effect at the next link, so they must come before
			// super.link; they pin a_position and a_textureCoordinates to the locations AndEngine
			// feeds from its vertex buffers
			GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
			GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

			super.link(pGLState);

			// uniform locations can only be queried once the program has linked
			ShaderWavedDeformSquare.sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
			ShaderWavedDeformSquare.sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
			ShaderWavedDeformSquare.sUniformTime = this.getUniformLocation(UNIFORM_TIME);

		}

		@Override
		public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
			// the color attribute (location 1) is not used by this shader
			GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);




		super.bind(pGLState, pVertexBufferObjectAttributes);



		// glUniform calls write to the program currently in use, so they follow super.bind
		GLES20.glUniformMatrix4fv(ShaderWavedDeformSquare.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);



			// the sampler reads texture unit 0
			GLES20.glUniform1i(ShaderWavedDeformSquare.sUniformTexture0Location, 0);
			// sent unchanged, in the same units the update handler adds
			GLES20.glUniform1f(ShaderWavedDeformSquare.sUniformTime, time);
		}

		@Override
		public void unbind(final GLState pGLState) throws ShaderProgramException {
			// restores the color array that bind disabled, so programs bound later that read
			// colors get it back
			GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
			super.unbind(pGLState);
		}




		// ===========================================================
		// Methods
		// ===========================================================
	private static ShaderWavedDeformSquare instance;


	/**
	 * the first call creates the program and every later call returns that same object
	 */
	public static ShaderWavedDeformSquare getInstance() {
		if (instance == null) {
			instance = new ShaderWavedDeformSquare();
		}

		return instance;
	}

	public void setup(LimitedFPSEngine pEngine,float width,float height){
		scrWidth=width;
		scrHeight=height;

		// each call registers one more handler, so calling setup twice advances time twice per
		// frame
		pEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// at 0.5 per second, the phase climbs from 6.28 past 25.12 in (25.12-6.28)/0.5 =
				// 37.68 seconds and then restarts
				time+=0.5f*pSecondsElapsed;
				// wrap the animation time back to its start value
				if(time>25.12){
					time=6.28f;
				}
			}
		});

	}
	}
