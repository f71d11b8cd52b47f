/*
 * Draws a texture through a time-animated cosine distortion. link stores uniform locations in
 * static fields, setup registers an engine handler that advances the static time value, and bind
 * uploads the matrix, texture unit and time before each draw. While the program is bound the color
 * attribute array is switched off, and unbind switches it back on.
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

public class ShaderGausianBlur extends ShaderProgram{
	
	private static ShaderGausianBlur instance;
	
	/**
	 * Creates the program on the first call and returns that same object afterwards.
	 */
	public static ShaderGausianBlur getInstance() 
	{
		if(instance==null)
			instance =new ShaderGausianBlur();
		return instance;
	}
	
	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException
	{
		// Attribute locations have to be bound before super.link, because GL applies
		// glBindAttribLocation only when the program is linked.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ATTRIBUTE_POSITION);				
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);
		// Uniform locations exist only after linking. They go into static fields, so the most
		// recently linked instance sets them for all instances.
		sUniformModelViewPositionMatrixLocation = this.getUniformLocation(UNIFORM_MODELVIEWPROJECTIONMATRIX);
		sUniformTexture0Location = this.getUniformLocation(UNIFORM_TEXTURE_0);
		
		sUniformTime = this.getUniformLocation(UNIFORM_TIME);
		
	}

	/**
	 * Passes on v_fragdivres from the clip-space position, with x mapped to 0.2x+0.2 and y to
	 * -0.5y+0.3. The clip range -1..1 therefore gives x from 0 to 0.4 and y from 0.8 down to -0.2.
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
			 "v_fragdivres.y=-0.5*v_fragdivres.y+0.3;v_fragdivres.x=0.2*v_fragdivres.x+0.2;" +
			 "gl_Position = " + UNIFORM_MODELVIEWPROJECTIONMATRIX + " * " + ATTRIBUTE_POSITION + ";\n" +
			"}";
	
	/**
	 * With i fixed at 0, theta is 0, so col(coord) reduces to cos(3*cos(8*(coord.x+0.5*time))) and
	 * depends on x alone. main compares col at p with col at points offset by 480/160 = 3 in x and
	 * 800/160 = 5 in y, and scales each difference by 0.3/160 to get dx and dy. It then shifts x
	 * by dx, negates y+dy, and multiplies the sampled color by 1+40*dx*dy. The texture is read at
	 * these derived coordinates, not at the texture-coordinate varying.
	 */
	public static final String FRAGMENTSHADER =
			"precision highp float;\n" +
			"uniform sampler2D "+UNIFORM_TEXTURE_0+";\n" +
			"varying mediump vec2 " + VARYING_TEXTURECOORDINATES + ";\n" +
			"varying vec2 v_fragdivres;\n" +			
			"uniform float time;" +
			
			"const float PI = 3.1415926535897932;" + 
			 
			// Animation speed values
			 "const float speed = 0.2;" +
			 "const float speed_x = 0.3;" +
			 "const float speed_y = 0.3;" + 
			 
			// Effect factors
			 "const float intensity = 3.;" + 
			 "const int steps = 1;" + 
			 "const float frequency = 8.0;" + 
			 "const int angle = 7;" +   
			 "const float delta = 160.;" +	
			 "const float intence = 40.;" + 
			 "const float emboss = 0.3;" + 
			 " float col(vec2 coord) {" +
			"  float delta_theta = 2.0 * PI / float(angle);" + 
			"  float col = 0.0;" +  
			"  float theta = 0.0;" +  
			"  float i = 0.0;" +  
			 "    vec2 adjc = coord;" + 
			 "    theta = delta_theta*float(i);" +
			 "    adjc.x += cos(theta)*time*speed + time * speed_x;" +
			 "    adjc.y -= sin(theta)*time*speed - time * speed_y;" + 
			 "    col = col + cos( (adjc.x*cos(theta) - adjc.y*sin(theta))*frequency)*intensity;" + 

			" return cos(col);" +
			 " }" + 
			 
			 " void main(void) {" + 
			 " vec2 p = v_fragdivres, c1 = p, c2 = p;" + 
			 " float cc1 = col(c1);" +
			 " c2.x += 480.0/delta;" +
			 " float dx = emboss*(cc1-col(c2))/delta;" + 
			 " c2.x = p.x;" + 
			 " c2.y += 800.0/delta;" + 
			 " float dy = emboss*(cc1-col(c2))/delta;" +
			 " c1.x += dx;" +
			 "c1.y = -(c1.y+dy);" +
			 " float alpha = 1.+dot(dx,dy)*intence;" + 
			 " gl_FragColor ="+
			 
			 " texture2D("+UNIFORM_TEXTURE_0+",c1)*(alpha);"+
			" }";

	private static final String UNIFORM_TIME = "time";
	private static final String UNIFORM_COORD_DIV_RES="coorddivres";

	private static final String UNIFORM_RESOLUTION = "resolution";

	public ShaderGausianBlur() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}
	
	/**
	 * Each location stays -1 until link runs, and GL ignores uniform writes to location -1.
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
	 * Stores the screen size in the static fields and registers a handler that advances time. Each
	 * call adds another handler, so two calls make time advance twice as fast.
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
				// time climbs by 0.5 per second and drops back to 6.28 once it passes 25.12, so
				// one cycle lasts (25.12-6.28)/0.5 = 37.68 seconds.
				time=time+0.5f*pSecondsElapsed;
				
				if(time>25.12)
						time=6.28f;
			}
		});
	}
	 

	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.bind(pGLState, pVertexBufferObjectAttributes);

		// These writes come after super.bind because glUniform calls apply to the program in use.
		// The sampler reads texture unit 0, and time is sent again on every bind so each draw gets
		// the latest value.
		GLES20.glUniformMatrix4fv(sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(sUniformTexture0Location, 0);
		GLES20.glUniform1f(sUniformTime,time);
	}
	
	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException {
		// Restores the color attribute array for programs drawn after this one.
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.unbind(pGLState);
	}



}
