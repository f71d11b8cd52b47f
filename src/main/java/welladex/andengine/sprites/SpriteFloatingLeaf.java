package welladex.andengine.sprites;

import welladex.utils.Utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite that floats across the background's width and the screen's height, turning back at
 * their edges. A touch on or near it pushes it away; the push dies down as the particles'
 * scatter speed does.
 */
public class SpriteFloatingLeaf extends Sprite {

	private final float MIN_SPEED = 10;
	private final float MAX_SPEED = 40;
	private final float MAX_SCATTER_SPEED = 3;
	private final float SCATER_SPEED_ATENUATION = 0.04f;

	float minX, maxX, screenHeight;
	float speedX, speedY;
	float scater_speed_x = 0;
	float scater_speed_y = 0;

	public SpriteFloatingLeaf(float screenWidth, float bkgWidth, float screenHeight, float width, float height,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, width, height, pTextureRegion, pVertexBufferObjectManager);
		// The background is centred on the screen, so it spans bkgWidth around screenWidth/2.
		minX = screenWidth / 2 - bkgWidth / 2;
		maxX = screenWidth / 2 + bkgWidth / 2;
		this.screenHeight = screenHeight;
		setPosition(Utils.RandomFromToF(minX, maxX), Utils.RandomFromToF(0, screenHeight));
		speedX = Utils.RandomFromToF(MIN_SPEED, MAX_SPEED) * (Utils.getRandomBoolean() ? 1 : -1);
		speedY = Utils.RandomFromToF(MIN_SPEED, MAX_SPEED) * (Utils.getRandomBoolean() ? 1 : -1);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		float x = getX() + speedX * pSecondsElapsed + scater_speed_x;
		float y = getY() + speedY * pSecondsElapsed + scater_speed_y;
		if ((x < minX && speedX < 0) || (x > maxX && speedX > 0))
			speedX = -speedX;
		if ((y < 0 && speedY < 0) || (y > screenHeight && speedY > 0))
			speedY = -speedY;
		setPosition(x, y);
		scater_speed_x = attenuate(scater_speed_x);
		scater_speed_y = attenuate(scater_speed_y);
		super.onManagedUpdate(pSecondsElapsed);
	}

	// Moves the speed toward 0 by one step, snapping to 0 within a step so it does not jitter.
	private float attenuate(float speed) {
		if (speed > -SCATER_SPEED_ATENUATION && speed < SCATER_SPEED_ATENUATION)
			return 0;
		return speed > 0 ? speed - SCATER_SPEED_ATENUATION : speed + SCATER_SPEED_ATENUATION;
	}

	/**
	 * Takes a touch in screen coordinates, whose y grows downward. A leaf within its larger side
	 * of the touch is pushed straight away from it at the maximum scatter speed.
	 */
	public void _onTouch(float x, float y) {
		float xdiff = getX() - x;
		float ydiff = getY() - (screenHeight - y);
		float distance = (float) Math.sqrt(xdiff * xdiff + ydiff * ydiff);
		if (distance > Math.max(getWidth(), getHeight()))
			return;
		if (distance == 0) {
			xdiff = 1;
			distance = 1;
		}
		scater_speed_x = MAX_SCATTER_SPEED * xdiff / distance;
		scater_speed_y = MAX_SCATTER_SPEED * ydiff / distance;
	}
}
