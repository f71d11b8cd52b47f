// Stand-in for AndEngine, which no registry serves: the host calls onDrawFrame at the frame
// rate; each frame runs the update handlers, the camera and the scene with the seconds since the
// last frame, then draws the scene. Nothing reaches a GPU.
package org.andengine.engine;

import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;

public class LimitedFPSEngine {
	private final EngineOptions mEngineOptions;
	private final int mFramesPerSecond;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final FontManager mFontManager = new FontManager();
	private final TextureManager mTextureManager = new TextureManager();
	private Scene mScene;
	private long mLastFrameMillis = -1;

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		this.mEngineOptions = pEngineOptions;
		this.mFramesPerSecond = pFramesPerSecond;
	}

	public int getFramesPerSecond() {
		return this.mFramesPerSecond;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/**
	 * The frame rate is only stored. AndEngine's LimitedFPSEngine sleeps to hold frames at that
	 * rate, but this stub never waits, so the host's calls set the pace.
	 */
	public void onDrawFrame(final GLState pGLState) throws InterruptedException {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (this.mLastFrameMillis < 0) ? 0 : (now - this.mLastFrameMillis) / 1000f;
		this.mLastFrameMillis = now;

		for (final IUpdateHandler updateHandler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			updateHandler.onUpdate(secondsElapsed);
		}
		this.getCamera().onUpdate(secondsElapsed);
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
			this.mScene.onDraw(pGLState, this.getCamera());
		}
	}
}
