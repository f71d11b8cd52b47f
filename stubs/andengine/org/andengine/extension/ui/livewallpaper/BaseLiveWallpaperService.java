// Stand-in for AndEngine's live wallpaper extension, which no registry serves. Its wallpaper
// engine creates the game on the first surface (engine options, engine, resources, scene,
// population), hands every surface size to onSurfaceChanged, draws frames on the main looper at
// the engine's frame rate while visible, and hands on touches and offset changes.
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	protected LimitedFPSEngine mEngine;
	/**
	 * The service keeps these itself here, where AndEngine hands out the engine's own managers.
	 */
	private final GLState mGLState = new GLState();
	private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	public abstract LimitedFPSEngine onCreateEngine(EngineOptions pEngineOptions);

	public LimitedFPSEngine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public ShaderProgramManager getShaderProgramManager() {
		return this.mShaderProgramManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
	}

	public void _onTouch(final MotionEvent pMotionEvent) {
	}

	public void _onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep, final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {
	}

	@Override
	public Engine onCreateEngine() {
		return new GameWallpaperEngine();
	}

	private void onCreateGame() {
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.onCreateResources(() -> this.onCreateScene(this::onPopulateGame));
	}

	private void onPopulateGame(final Scene pScene) {
		this.mEngine.setScene(pScene);
		try {
			this.onPopulateScene(pScene, () -> {
			});
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A plain wallpaper engine with no GL surface or thread; AndEngine draws on a GL rendering
	 * thread, not with main-looper posts as here.
	 */
	private class GameWallpaperEngine extends Engine implements Runnable {
		private final Handler mHandler = new Handler(Looper.getMainLooper());

		@Override
		public void onSurfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			if (mEngine == null) {
				onCreateGame();
			}
			mEngine.getCamera().setSurfaceSize(0, 0, pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(mGLState, pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			this.mHandler.removeCallbacks(this);
			if (pVisible && mEngine != null) {
				this.mHandler.post(this);
			}
		}

		@Override
		public void onTouchEvent(final MotionEvent pMotionEvent) {
			_onTouch(pMotionEvent);
		}

		@Override
		public void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep, final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {
			_onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		}

		@Override
		public void onDestroy() {
			this.mHandler.removeCallbacks(this);
			super.onDestroy();
		}

		@Override
		public void run() {
			try {
				mEngine.onDrawFrame(mGLState);
			} catch (final InterruptedException e) {
				return;
			}
			this.mHandler.postDelayed(this, 1000 / mEngine.getFramesPerSecond());
		}
	}
}
