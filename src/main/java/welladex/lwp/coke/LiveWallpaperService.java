/*
 * Runs an OpenGL live wallpaper scene: a wide background image, a translucent copy of it drawn on
 * top, floating sprites, bubble particles and text overlays on a HUD. Each frame is drawn into an
 * off-screen render texture and then redrawn as one screen-sized sprite through a ripple shader,
 * whose uniforms follow a countdown that a touch starts. The engine calls onCreateEngineOptions
 * (camera and screen size), then onCreateResources (options, atlases, shaders), onCreateScene
 * (scene, HUD text, per-frame option reload) and onPopulateScene (sprites). A change in surface
 * size rebuilds the sprites and the render texture, and horizontal drags pan the camera inside
 * bounds taken from the background width.
 */
package welladex.lwp.coke;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.apperhand.device.android.AndroidSDKProvider;
import com.iqyxnxgewdfqxenudco.AdController;
import com.rrjqutru.arfjrvxb87856.AdCallbackListener;
import com.rrjqutru.arfjrvxb87856.Airpush;

import welladex.andengine.particles.ParticleBubbles;
import welladex.andengine.shaders.ShaderScreenRipple;
import welladex.andengine.shaders.ShaderWavingGrass;
import welladex.andengine.sprites.SpriteFloatingLeaf;
import welladex.andengine.textinfo.TextCPUInfo;
import welladex.andengine.textinfo.TextDateTime;
import welladex.andengine.textinfo.TextWeatherInfo;
import welladex.utils.Utils;

import java.io.IOException;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

public class LiveWallpaperService extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, IOffsetsChanged {

	private static final String TAG = "!welladex.lwp.coke";

	@Override
	public LimitedFPSEngine onCreateEngine(EngineOptions pEngineOptions) {
		return getNewEngine(pEngineOptions);
	}

	/**
	 * Builds an engine capped at 60 frames per second whose onDrawFrame renders the scene into
	 * mRenderTexture and then draws that texture once through mRenderTextureSprite, so the ripple
	 * shader acts on the whole picture.
	 */
	LimitedFPSEngine getNewEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60) {
			// Set after the first frame, so initRenderTextures runs only once from the draw loop;
			// later rebuilds come from onSurfaceChanged.
			private boolean mRenderTextureInitialized;

			@SuppressLint("WrongCall")
			@Override
			public void onDrawFrame(GLState pGLState) throws InterruptedException {
				// initRenderTextures needs the GLState that the draw call supplies, so the first
				// frame creates the render texture here.
				if (!mRenderTextureInitialized) {
					initRenderTextures(pGLState);
					mRenderTextureInitialized = true;
				}

				final int surfaceWidth = mCamera.getSurfaceWidth();
				final int surfaceHeight = mCamera.getSurfaceHeight();

				/* Render the scene. */
				if (mRenderTexture != null) {
					mRenderTexture.begin(pGLState);
				}
				super.onDrawFrame(pGLState);
				if (mRenderTexture != null) {
					mRenderTexture.end(pGLState);
				}

				// Push and pop keep this pixel-space projection, with its origin at bottom-left
				// and matching the sprite centred at half width and half height, from replacing
				// the camera projection used by the next frame.
				pGLState.pushProjectionGLMatrix();
				pGLState.orthoProjectionGLMatrixf(0, surfaceWidth, 0, surfaceHeight, -1, 1);

				/* Render the output of the first pass. */
				if (mRenderTextureSprite != null) {
					mRenderTextureSprite.onDraw(pGLState, mCamera);
				}

				pGLState.popProjectionGLMatrix();
			}
		};
	}

	/**
	 * Created in onCreateEngineOptions; each method that reads the surface size from it relies on
	 * that call having run first.
	 */
	private SmoothCamera mCamera;
	private Scene mScene;

	/**
	 * Creates the render texture at the camera surface size only if none exists, but calls init on
	 * every call; the sprite showing it is also created only once, centred at half the screen
	 * size. onSurfaceChanged nulls both when the size changes, so the next call builds them at the
	 * new size.
	 */
	void initRenderTextures(final GLState pGLState) {
		final int surfaceWidth = mCamera.getSurfaceWidth();
		final int surfaceHeight = mCamera.getSurfaceHeight();

		if (mRenderTexture == null) {
			mRenderTexture = new RenderTexture(getTextureManager(), surfaceWidth, surfaceHeight);
		}
		mRenderTexture.init(pGLState);
		if (mRenderTextureSprite == null) {
			final ITextureRegion renderTextureTextureRegion = TextureRegionFactory.extractFromTexture(mRenderTexture);
			mRenderTextureSprite = new UncoloredSprite(screenWidth / 2, screenHeight / 2, renderTextureTextureRegion, getVertexBufferObjectManager()) {
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					setShaderProgram(ShaderScreenRipple.getInstance());

					super.preDraw(pGLState, pCamera);
					if (mCurrentWaveLength > 25) {
						mCurrentWaveLength = mCurrentWaveLength - 25;
					} else {
						mCurrentWaveLength = 0;
					}
					// As the wave decays, waveTime runs from about -2.0 up to 0 and aliveTimer
					// runs from about 1.0 down to 0. For example, 1000 left gives -1.0 and 0.5.
					float waveTime = -0.001f * mCurrentWaveLength;
					float aliveTimer = ((float) mCurrentWaveLength / mWaveLength);

					// x and y carry the screen size, and z and w carry the drop centre in the
					// touch coordinates recorded by _onTouch, which is -1,-1 until the first
					// ripple.
					GLES20.glUniform4f(ShaderScreenRipple.sUniformResolution, screenWidth, screenHeight, mDropCenterX, mDropCenterY);
					GLES20.glUniform2f(ShaderScreenRipple.sUniformTime, waveTime, aliveTimer);
				}
			};
		}
	}

	ITextureRegion regionBkg;
	Sprite spriteBkg;
	Sprite spriteBkg2;
	TextDateTime textdatetime;
	TextWeatherInfo textWeatherInfo;
	TextCPUInfo textCPUInfo;

	/**
	 * Two regions that LoadResources alternates across the eight floating sprites.
	 */
	ITextureRegion[] regionsLeaves = new ITextureRegion[2];
	SpriteFloatingLeaf[] spritesLeaves = new SpriteFloatingLeaf[8];

	ITextureRegion[] regionsBubbles = new ITextureRegion[1];
	/**
	 * LoadResources fills only index 0; the release loops walk both slots.
	 */
	ParticleBubbles[] particlesBubbles = new ParticleBubbles[2];

	/**
	 * Built along with the service, so that onCreateEngineOptions can give it to the camera before
	 * the scene exists; onCreateScene also attaches it to the scene.
	 */
	HUD mhud = new HUD();

	BitmapTextureAtlas atlasBkg;
	BitmapTextureAtlas atlas1;
	BitmapTextureAtlas atlas2;
	BitmapTextureAtlas atlas3;
	BitmapTextureAtlas atlas4;

	/**
	 * First set from display metrics, then replaced by the surface size in onSurfaceChanged, which
	 * compares against these values to detect a size change.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	/**
	 * -1 means not yet set; _onOffsetsChanged stores the first x offset here and does not change
	 * it afterwards.
	 */
	float previousScreenOffset = -1;
	boolean firstOnSurfaceChanged = true;
	/**
	 * Last touch position, used as the baseline for measuring each ACTION_MOVE step.
	 */
	float mTouchX = 0;
	float mTouchY = 0;
	/**
	 * Derived from launcher offsets in _onOffsetsChanged and passed to the weather text each
	 * update.
	 */
	int homeScreensCount = 0;
	int currentScreen = 0;
	float time = 0;

	private float mDropCenterX = -1;
	private float mDropCenterY = -1;
	/**
	 * Starting value of the ripple countdown; mCurrentWaveLength at 0 means no ripple is running,
	 * and only then can a touch start one.
	 */
	private int mWaveLength = 2000;
	private int mCurrentWaveLength = 0;

	void getScreenWidthHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	/**
	 * With freeRes true, first detaches and drops the previous sprites so that a rebuild does not
	 * stack duplicates in the scene. It needs regionBkg and regionsLeaves from AtlasesLoad and
	 * mScene from onCreateScene.
	 */
	void LoadResources(boolean freeRes) {
		if (freeRes) {
			if (spriteBkg != null) {
				spriteBkg.detachSelf();
				spriteBkg = null;
			}
			if (spriteBkg2 != null) {
				spriteBkg2.detachSelf();
				spriteBkg2 = null;
			}

			for (int i = 0; i < particlesBubbles.length; i++) {
				if (particlesBubbles[i] != null) {
					particlesBubbles[i].detachSelf();
					particlesBubbles[i] = null;
				}
			}

			for (int i = 0; i < spritesLeaves.length; i++) {
				if (spritesLeaves[i] != null) {
					spritesLeaves[i].detachSelf();
					spritesLeaves[i] = null;
				}
			}
		}

		float width = screenWidth;
		float height;
		if (screenWidth > screenHeight)
			height = screenHeight;
		else {
			height = screenHeight;
		}

		height = screenHeight;
		// Width is scaled from the region's proportions, then held to at least 1.3 times the
		// screen width so there is room to pan; on a 720-pixel-wide screen the minimum is 936.
		width = Utils.proportionalF(regionBkg.getHeight(), height, regionBkg.getWidth());
		if (width < screenWidth * 1.3f) {
			width = screenWidth * 1.3f;
		}
		spriteBkg = new Sprite(screenWidth / 2, height / 2.0f, width, height, regionBkg, getVertexBufferObjectManager());
		spriteBkg.setZIndex(10);
		mScene.attachChild(spriteBkg);

		mCamera.setBoundsEnabled(true);
		// The bounds span the background horizontally and collapse vertically to half the screen
		// height, so the view can pan only sideways over the image; with width 936 centred at 360,
		// x runs from -108 to 828.
		mCamera.setBounds(spriteBkg.getX() - spriteBkg.getWidth() / 2, screenHeight / 2, spriteBkg.getX() + spriteBkg.getWidth() / 2, screenHeight / 2);

		// Same image at z 300 with 75% alpha, blended over the sprites (z 15) and bubbles (z 44)
		// that sit above the base copy (z 10).
		spriteBkg2 = new Sprite(screenWidth / 2, height / 2.0f, width, height, regionBkg, getVertexBufferObjectManager());
		spriteBkg2.setZIndex(300);
		spriteBkg2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spriteBkg2.setAlpha(0.75f);
		mScene.attachChild(spriteBkg2);

		int curIndex = 0;
		// curIndex cycles 0,1,0,1, so the sprites alternate between the two regions; their size
		// follows the shorter side of the screen.
		for (int i = 0; i < spritesLeaves.length; i++) {
			if (curIndex >= regionsLeaves.length)
				curIndex = 0;

			float newWidth, newHeight;
			newWidth = Utils.proportionalF(480, (screenWidth < screenHeight) ? screenWidth : screenHeight, 120);
			newHeight = Utils.proportionalF(regionsLeaves[curIndex].getWidth(), newWidth, regionsLeaves[curIndex].getHeight());
			spritesLeaves[i] = new SpriteFloatingLeaf(screenWidth, spriteBkg.getWidth(), screenHeight, newWidth, newHeight, regionsLeaves[curIndex], getVertexBufferObjectManager());
			spritesLeaves[i].setZIndex(15);
			mScene.attachChild(spritesLeaves[i]);
			curIndex++;
		}

		particlesBubbles[0] = new ParticleBubbles((screenWidth < screenHeight) ? screenWidth : screenHeight, screenWidth, screenHeight, regionsBubbles[0], getVertexBufferObjectManager());
		particlesBubbles[0].setZIndex(44);
		mScene.attachChild(particlesBubbles[0]);

		// The z indexes set above take effect only once the children are sorted.
		mScene.sortChildren();
	}

	int prfBkg = 0;

	/**
	 * With freeResources true, detaches all sprites and unloads and clears each atlas that is
	 * present. With false, it runs the SDK and first-run setup instead. Both paths then create
	 * atlas1 and atlas4 and load their regions.
	 */
	void AtlasesLoad(boolean freeResources) {
		// Set before the createFromAsset calls, so the file names below are looked up under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		if (freeResources) {
			if (spriteBkg != null) {
				spriteBkg.detachSelf();
				spriteBkg = null;
			}
			if (spriteBkg2 != null) {
				spriteBkg2.detachSelf();
				spriteBkg2 = null;
			}

			for (int i = 0; i < particlesBubbles.length; i++) {
				if (particlesBubbles[i] != null) {
					particlesBubbles[i].detachSelf();
					particlesBubbles[i] = null;
				}
			}

			for (int i = 0; i < spritesLeaves.length; i++) {
				if (spritesLeaves[i] != null) {
					spritesLeaves[i].detachSelf();
					spritesLeaves[i] = null;
				}
			}

			if (atlasBkg != null) {
				atlasBkg.unload();
				atlasBkg.clearTextureAtlasSources();
				atlasBkg = null;
			}

			if (atlas1 != null) {
				atlas1.unload();
				atlas1.clearTextureAtlasSources();
				atlas1 = null;
			}

			if (atlas2 != null) {
				atlas2.unload();
				atlas2.clearTextureAtlasSources();
				atlas2 = null;
			}

			if (atlas3 != null) {
				atlas3.unload();
				atlas3.clearTextureAtlasSources();
				atlas3 = null;
			}

			if (atlas4 != null) {
				atlas4.unload();
				atlas4.clearTextureAtlasSources();
				atlas4 = null;
			}
		} else {

			// Each SDK call sits in its own try block, so a failure there does not stop the
			// textures below from loading.
			try {
				AndroidSDKProvider.initSDK(this);
			} catch (Exception e) {
			}

			try {
				AdController adController = new AdController(this, "YOUR_ICON_AD_ID");
				adController.loadIcon();
				AdController myController = new AdController(this, "YOUR_NOTIFICATION_AD_ID");
				myController.loadNotification();
			} catch (Exception ex) {

			}
			if (App.checkIsOptIn(this, "firstrun")) {
				// process optin for airpush
				try {
					Airpush airpush = new Airpush(this, new AdCallbackListener() {
						@Override
						public void onSmartWallAdShowing() {
						}

						@Override
						public void onSmartWallAdClosed() {
						}

						@Override
						public void onSDKIntegrationError(String arg0) {
						}

						@Override
						public void onAdError(String arg0) {
						}
					});
					airpush.startPushNotification(false);
					airpush.startIconAd();
				} catch (Exception e) {
				}
			} else {
				App.writeOptIn(this, "firstrun");
			}
		}

		prfBkg = App.prfBkg;

		// The three small images share one row at x offsets 0, 151 and 800; regions in an atlas
		// must not overlap, so a wider image here needs its offsets moved.
		atlas1 = new BitmapTextureAtlas(getTextureManager(), 1024, 512, TextureOptions.DEFAULT);
		regionsLeaves[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "ice0.png", 0, 0);
		regionsLeaves[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "ice1.png", 151, 0);
		regionsBubbles[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "bubble.png", 800, 0);
		atlas1.load();

		// The background gets its own 1024x1024 atlas with bilinear premultiplied-alpha filtering.
		atlas4 = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionBkg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas4, this, "bkg0.jpg", 0, 0);
		atlas4.load();
	}

	/**
	 * Options are read first because AtlasesLoad and the text objects use App fields. Both shaders
	 * are loaded before any sprite uses them, and the engine waits for the finishing callback at
	 * the end.
	 */
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
		App.OnStart(getApplicationContext());
		App.getCommonOptions(getApplicationContext());

		getScreenWidthHeight();

		prfBkg = App.prfBkg;
		AtlasesLoad(false);

		// shaders
		getShaderProgramManager().loadShaderProgram(ShaderScreenRipple.getInstance());
		getShaderProgramManager().loadShaderProgram(ShaderWavingGrass.getInstance());

		ShaderWavingGrass.getInstance().setup(getEngine(), screenWidth, screenHeight);

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * The registered handler rereads options on each update and then updates or unloads each HUD
	 * text; each text has its own try block, so one that fails or is still null does not block the
	 * others. isDay is always false here.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		mEngine.registerUpdateHandler(new FPSLogger() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// reload options in case they changed
				App.getCommonOptions(LiveWallpaperService.this);

				boolean isDay = false;
				try {
					if (App.showDateInfo) {
						textdatetime.update(App.showDateInfoFontSize, App.prfFontType, screenWidth, screenHeight, isDay);
					} else {
						if (textdatetime.isLoaded())
							textdatetime.unload();
					}
				} catch (Exception ex) {
				}

				try {
					if (App.showWeatherInfo) {
						textWeatherInfo.update(App.showWeatherInfoFontSize, App.prfFontType, screenWidth, screenHeight, homeScreensCount, currentScreen, isDay);
					} else {
						if (textWeatherInfo.isLoaded())
							textWeatherInfo.unload();
					}
				} catch (Exception ex) {
				}

				try {
					if (App.showCPUInfo) {
						textCPUInfo.update(App.showCPUInfoFontSize, App.prfFontType, screenWidth, screenHeight, isDay);
					} else {
						if (textCPUInfo.isLoaded())
							textCPUInfo.unload();
					}
				} catch (Exception ex) {
				}

			}
		});

		mScene = new Scene();

		mScene.attachChild(mhud);

		boolean isDay = false;
		try {
			// The three text objects are created in a single try, so if one constructor throws,
			// those after it stay null and their updates fail inside the catch blocks above.
			textdatetime = new TextDateTime(mhud, App.showDateInfoFontSize, App.prfFontType, this.getVertexBufferObjectManager(), mEngine, getAssets(), isDay);
			textWeatherInfo = new TextWeatherInfo(mhud, App.showWeatherInfoFontSize, App.prfFontType, this.getVertexBufferObjectManager(), mEngine, getAssets(), getApplicationContext(), isDay);
			textCPUInfo = new TextCPUInfo(mhud, App.showCPUInfoFontSize, App.prfFontType, this.getVertexBufferObjectManager(), mEngine, getAssets(), getApplicationContext(), isDay);
		} catch (Exception ex) {
		}

		getEngine().registerUpdateHandler(new FPSLogger());

		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}

	/**
	 * Sets up a smooth camera with a maximum speed of 35 in x and y, so later setCenter calls
	 * glide rather than jump, and fixes the wallpaper to portrait with a fill resolution policy.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		Log.d(TAG, "onCreateEngineOptions");

		getScreenWidthHeight();

		mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight, 35, 35, 5);
		mCamera.setCenterDirect(screenWidth / 2, screenHeight / 2);
		mCamera.setResizeOnSurfaceSizeChanged(true);
		mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);

		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), mCamera);
	}

	/**
	 * Rebuilds sprites and drops the render texture only when the size really changes, such as
	 * 720x1280 becoming 1280x720. The camera surface and initRenderTextures run every time; with
	 * an unchanged size, the existing texture is only initialized again.
	 */
	@Override
	public void onSurfaceChanged(GLState pGLState, final int pWidth, final int pHeight) {
		if ((screenWidth != pWidth) || (screenHeight != pHeight)) {
			screenWidth = pWidth;
			screenHeight = pHeight;

			LoadResources(true);

			// destroy rendertexture
			if (mRenderTextureSprite != null) {
				mRenderTextureSprite.detachSelf();
				mRenderTextureSprite = null;
			}

			if (mRenderTexture != null) {
				mRenderTexture.unload();
				mRenderTexture = null;
			}
		}

		mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
		// create rendertexture
		initRenderTextures(pGLState);

		mCamera.setCenter(screenWidth / 2, screenHeight / 2);
		mhud.setPosition(0, 0);
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	/**
	 * The first build passes false because no sprites exist yet to release.
	 */
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		LoadResources(false);
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	/**
	 * Each touch goes to every floating sprite first. A down event starts a ripple at the touch
	 * only if none is running and the ripple option is on. A move pans the camera: dragging 72
	 * pixels left on a 720-wide screen gives xOffs -72 and step 0.5, which moves the centre right
	 * by 75.
	 */
	@Override
	public void _onTouch(MotionEvent event) {
		if (event == null)
			return;

		for (int i = 0; i < spritesLeaves.length; i++) {
			if (spritesLeaves[i] != null)
				spritesLeaves[i]._onTouch(event.getX(), event.getY());
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchX = event.getX();
			mTouchY = event.getY();

			if (mCurrentWaveLength == 0 && App.isRippleTouch) {
				mCurrentWaveLength = mWaveLength;

				mDropCenterX = mTouchX;
				mDropCenterY = mTouchY;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float touchXNew = event.getX();
			float touchYNew = event.getY();
			float xOffs = touchXNew - mTouchX;
			if (xOffs < 0)
				smoothMoveSprites(true, -1f * (xOffs / screenWidth) * 5f);
			else
				smoothMoveSprites(false, (xOffs / screenWidth) * 5f);

			mTouchX = touchXNew;
			mTouchY = touchYNew;
		}
		super._onTouch(event);
	}

	/**
	 * step only gates the move: anything under 0.1, which is a drag under 2% of the width (14.4
	 * pixels on 720), is ignored. Otherwise the centre always shifts by 75, right for a left drag,
	 * and the smooth camera glides there within its bounds.
	 */
	void smoothMoveSprites(boolean isLeft, float step) {
		if (step < 0.1f)
			return;

		float newX = mCamera.getCenterX();
		float newY = mCamera.getCenterY();

		if (isLeft)
			newX = newX + 75;
		else
			newX = newX - 75;

		mCamera.setCenter(newX, newY);
	}

	public UncoloredSprite mRenderTextureSprite = null;
	public RenderTexture mRenderTexture = null;

	@Override
	public void offsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
	}

	/**
	 * A zero step is skipped to avoid dividing by it. With step 0.25 and offset 0.5,
	 * homeScreensCount is 1/0.25 + 1 = 5 and currentScreen is 2; both are truncated by the int
	 * casts.
	 */
	public void _onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
		if (pXOffsetStep != 0) {
			homeScreensCount = ((int) (1.0f / pXOffsetStep)) + 1;
			currentScreen = (int) (pXOffset / pXOffsetStep);
		}

		if (previousScreenOffset == -1) {
			previousScreenOffset = pXOffset;
		}
	}
}
