/*
 * Builds a scrollable level-select menu on AndEngine. onCreate reads the highest unlocked level
 * and sums the stored per-level scores. onLoadResources packs fonts and menu images into texture
 * atlases, and onLoadScene uses those regions to lay out a grid of level buttons in the scene plus
 * fixed HUD controls. Scene touches feed the click and scroll detectors; onScroll moves the camera
 * vertically and tracks the offset in mCurrentY, which an update handler eases toward a row
 * boundary whenever no drag is active. Tapping an unlocked button starts GameActivity with that
 * level number, while the HUD buttons open EditorActivity or close the menu.
 */
package org.privorio.hungrypuppy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;
import org.privorio.hungrypuppy.extensions.LevelSystem;
import org.privorio.hungrypuppy.extensions.ScoreSystem;

public class MainMenuActivity extends BaseGameActivity implements
		ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener,
		ClickDetector.IClickDetectorListener {
	protected static int FONT_SIZE = 64;
	protected static int LEVEL_COLUMNS = 5;
	protected static int LEVEL_ROWS = 5;
	/**
	 * Also sizes mGameMessageCounter when the class loads, so changing the grid dimensions changes
	 * that array's length.
	 */
	protected static int LEVELS = (LEVEL_COLUMNS * LEVEL_ROWS);
	protected static int LEVEL_PADDING_X = 154;
	/**
	 * The row step doubles as the snap cell size in the update handler, so rows and snap points
	 * stay aligned.
	 */
	protected static int LEVEL_PADDING_Y = 120;
	private SurfaceScrollDetector mScrollDetector;
	private ClickDetector mClickDetector;

	private Scene mScene;
	protected Camera mCamera;
	protected HUD mHUD;
	protected PhysicsWorld mPhysicsWorld;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mBottomPanelTextureRegion;
	private TextureRegion mMenuEditorTextureRegion;
	private TextureRegion mMenuExitTextureRegion;
	private int mBottomPanelPosY;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private StrokeFont mDroidFont;
	private BitmapTextureAtlas mDroidFontTexture;
	private TextureRegion mLevelButtonTextureRegion;
	private TextureRegion mLockTextureRegion;
	private TextureRegion mStarTextureRegion;
	private ScoreSystem mScoreSystem;
	private int mTotalScore;
	private Font mFont;
	private boolean mScrolling;
	/**
	 * Camera's vertical offset from the top of the grid; both onScroll and the snap handler keep
	 * it within 0..limitScrollY.
	 */
	private float mCurrentY = 0;
	private int limitScrollY;
	public static int[] mGameMessageCounter = new int[LEVELS];
	/**
	 * Overwritten in onCreate; levels numbered above it are drawn locked and ignore taps.
	 */
	public static int mMaxLevelReached = 1;
	/**
	 * -1 means no level was chosen; loadLevel does nothing for -1.
	 */
	private int iLevelClicked = -1;
	/**
	 * One press point shared by all level buttons, overwritten on every ACTION_DOWN over any of
	 * them.
	 */
	private Vector2 mTouchDownPoint = new Vector2();

	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		mMaxLevelReached = LevelSystem.GetMaxLevel(this);

		ScoreSystem scoreSystem = new ScoreSystem();
		mTotalScore = 0;
		// Sums levels 1..max inclusive; with max 3 the total is the scores of levels 1, 2 and 3,
		// shown later in the HUD.
		for (int i = 1; i <= mMaxLevelReached; i++) {
			mTotalScore += scoreSystem.GetLevelScore(this, i);
		}
		
		MyInterstitialAd.load(this);
	}

	@Override
	public void onLoadResources() {
		// Fonts
		FontFactory.setAssetBasePath("fonts/");
		this.mDroidFontTexture = new BitmapTextureAtlas(256, 256);
		this.mDroidFont = new StrokeFont(this.mDroidFontTexture,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), FONT_SIZE,
				true, Color.BLACK, 3, Color.WHITE, true);

		this.mEngine.getTextureManager().loadTextures(this.mDroidFontTexture);
		this.getFontManager().loadFonts(this.mDroidFont);

		// Total score font
		BitmapTextureAtlas scoreFontTexture = new BitmapTextureAtlas(256,
				256, TextureOptions.DEFAULT);
		mFont = FontFactory.createFromAsset(scoreFontTexture, this,
				"Action Man Bold.ttf", 44, true, Color.BLACK);
		this.getEngine().getTextureManager()
				.loadTextures(scoreFontTexture);
		this.getFontManager().loadFonts(mFont);

		// Loading Main Menu textures
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// The bottom panel sits at the atlas origin with the background directly below it, and the
		// small images are stacked in the column at x=800; changing an image size can make regions
		// overlap.
		mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512,
				TextureOptions.DEFAULT);

		mBottomPanelTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this,
						"menu_botton.png", 0, 0);

		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this,
						"menu_background.png", 0, mBottomPanelTextureRegion.getHeight());

		mMenuEditorTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this,
						"menu_editor.png", 800, 0);

		mMenuExitTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this,
						"menu_exit.png", 800, 60);

		mLevelButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this,
						"blank-black-button-th.png", 800, 160);

		mLockTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this, "lock.png",
						800, 260);

		mStarTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this, "star.png",
						800, 360);

		this.mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
	}

	@Override
	public Engine onLoadEngine() {
		// Set camera size.
		this.mCamera = new Camera(0, 0, GameConstants.CAMERA_WIDTH,
				GameConstants.CAMERA_HEIGHT);
		this.mHUD = new HUD();

		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.mCamera);
		// Touch handlers run on the update thread, the same thread as the snap handler, which is
		// why loadLevel moves activity changes onto the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	@Override
	public Scene onLoadScene() {
		mScene = new Scene();
		// configure scene background
		mScene.setBackground(new SpriteBackground(new Sprite(0, 0,
				mBackgroundTextureRegion)));

		// The HUD is drawn in camera space, so the bottom panel, buttons and total stay fixed
		// while the grid scrolls.
		this.getEngine().getCamera().setHUD(mHUD);

		mScrollDetector = new SurfaceScrollDetector(this);
		mClickDetector = new ClickDetector(this);

		mScene.setOnSceneTouchListener(this);
		mScene.setTouchAreaBindingEnabled(true);

		// Create score system scene object
		mScoreSystem = new ScoreSystem();

		mBottomPanelPosY = GameConstants.CAMERA_HEIGHT
				- mBottomPanelTextureRegion.getHeight();
		// Five rows of 120 span 600 pixels; if the panel started at y=400 the limit would be
		// 600-400-20 = 180.
		limitScrollY = (LEVEL_ROWS * LEVEL_PADDING_Y)
				- mBottomPanelPosY - 20;

		final Sprite bottomPanel = new Sprite(0, mBottomPanelPosY,
				this.mBottomPanelTextureRegion);
		mHUD.attachChild(bottomPanel);

		// Create levels boxes
		CreateLevelBoxes();

		// menu_exit
		final Sprite exitMenuItem = new Sprite(710, 407,
				this.mMenuExitTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_UP consumes the touch; other actions return false so the event is
				// not claimed.
				boolean result = true;
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					finish();
				else
					result = false;
				return result;
			}
		};
		mHUD.attachChild(exitMenuItem);
		mHUD.registerTouchArea(exitMenuItem);

		// menu_editor, beside the exit button
		final Sprite editorMenuItem = new Sprite(620, 407,
				this.mMenuEditorTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result = true;
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					startActivity(new Intent(MainMenuActivity.this,
							EditorActivity.class));
					finish();
				} else
					result = false;
				return result;
			}
		};
		mHUD.attachChild(editorMenuItem);
		mHUD.registerTouchArea(editorMenuItem);

		// creates totalScore object
		final Text totalScoreText = new Text(20, 412, mFont, "Total score: "
				+ mTotalScore, HorizontalAlign.LEFT);
		mHUD.attachChild(totalScoreText);

		// snaps the camera to the nearest row when not scrolling
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (!mScrolling) {
					float CellSize = LEVEL_PADDING_Y;
					float absY = Math.abs(mCurrentY % CellSize);
					if (absY < 6)
						mScrolling = true;

					float fOff = (absY - CellSize / 2);
					mCurrentY = ((int) (mCurrentY / CellSize)) * CellSize
							+ fOff + CellSize / 2 + fOff / 10;

					// Clamping keeps the snap from pushing the view past the first or last row.
					if (mCurrentY < 0)
						mCurrentY = 0;
					if (mCurrentY > limitScrollY)
						mCurrentY = limitScrollY;

					mCamera.setCenter(GameConstants.CAMERA_WIDTH / 2,
							GameConstants.CAMERA_HEIGHT / 2 + mCurrentY);
				}
			}

		});

		return mScene;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every event reaches both detectors, and returning true marks the scene touch as handled.
		this.mClickDetector.onTouchEvent(pSceneTouchEvent);
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	@Override
	public void onScroll(ScrollDetector pScrollDetector,
			TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
			mScrolling = true;
		else if (pTouchEvent.getAction() == TouchEvent.ACTION_UP)
			mScrolling = false;

		// A move that would leave 0..limitScrollY is dropped, not clamped: at mCurrentY=10 a
		// distance of 15 would give -5, so nothing moves.
		if (!(mCurrentY - pDistanceY < 0 || mCurrentY - pDistanceY > limitScrollY)) {
			mCamera.offsetCenter(0, -pDistanceY);
			mCurrentY -= pDistanceY;
		}
	}

	@Override
	public void onLoadComplete() {
	}

	/*
	 * This method create level boxes
	 */
	private void CreateLevelBoxes() {
		// Buttons start at (30,15); each column adds 154 to x and each row adds 120 to y.
		int iLevel = 1, x, y;
		int tmpPosX = 30, tmpPosY = 15;

		// loop levels map and create levels boxes
		for (y = 0; y < LEVEL_ROWS; y++) {
			boolean rowHasBoxes = false;
			for (x = 0; x < LEVEL_COLUMNS; x++) {
				final int levelToLoad = iLevel;
				final Sprite levelSprite = new Sprite(tmpPosX, tmpPosY,
						mLevelButtonTextureRegion) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						boolean result = true;

						// Scene Y minus the camera top gives the on-screen height, so taps on or
						// near the HUD panel are ignored and cannot open a level hidden behind it.
						if (pSceneTouchEvent.getY() < (mBottomPanelPosY + 30 + mCamera
								.getMinY())) {
							if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
								mTouchDownPoint.x = pSceneTouchEvent.getX();
								mTouchDownPoint.y = pSceneTouchEvent.getY();
							}

							// Counts as a tap only if the release is within 5 of the press point,
							// so a drag that ends on a button does not open it. All buttons share
							// mTouchDownPoint.
							if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
									&& mTouchDownPoint.dst(pSceneTouchEvent.getX(),
											pSceneTouchEvent.getY()) < 5) {
								// Locked sprites are never registered as touch areas, and this
								// also maps any locked level to -1.
								if (levelToLoad > mMaxLevelReached)
									iLevelClicked = -1;
								else
									iLevelClicked = levelToLoad;
								loadLevel(iLevelClicked);
							} else {
								result = false;
							}
						} else
							result = false;

						return result;
					}
				};

				mScene.attachChild(levelSprite);
				// A locked box gets a lock overlay instead of a number and is not registered for
				// touches.
				if (iLevel > mMaxLevelReached) {
					// level is locked
					Sprite lockSprite = new Sprite(tmpPosX, tmpPosY + 5,
							mLockTextureRegion);
					mScene.attachChild(lockSprite);
				} else {
					// Centers the number on x+44 by subtracting half its rendered width.
					final Text text = new Text(tmpPosX + 44
							- mDroidFont.getStringWidth(String.valueOf(iLevel))
							/ 2, tmpPosY + 15, mDroidFont,
							String.valueOf(iLevel));
					mScene.attachChild(text);
					mScene.registerTouchArea(levelSprite);
				}

				int score = mScoreSystem.GetLevelScore(this, iLevel);
				int starsCount = 0;
				// A score of MAX_SCORE-30000 passes the second test only, giving 2 stars; scores
				// at or below MAX_SCORE-60000 get none.
				if (score > GameConstants.MAX_SCORE - 20000)
					starsCount = 3;
				else if (score > GameConstants.MAX_SCORE - 40000)
					starsCount = 2;
				else if (score > GameConstants.MAX_SCORE - 60000)
					starsCount = 1;

				// Stars stack downward from i=3, so 2 stars use i=3 and i=2, placed 58 and 32
				// pixels below the box top.
				for (int i = 3; i > 3 - starsCount; i--) {
					final Sprite starSprite = new Sprite(tmpPosX + 105,
							tmpPosY - 20 + i * 26, mStarTextureRegion);
					mScene.attachChild(starSprite);

				}
				rowHasBoxes = true;
				iLevel++;
				tmpPosX += LEVEL_PADDING_X;
				// Stops once every level has a box, even mid-row.
				if (iLevel > LEVELS)
					break;
			}
			// iLevel has already moved one past the last level, so this ends the outer loop too.
			if (iLevel - 1 == LEVELS)
				break;
			tmpPosY += LEVEL_PADDING_Y;
			if (rowHasBoxes)
				tmpPosX = 30;
		}
	}

	private void loadLevel(final int iLevel) {
		if (iLevel != -1)
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// start a new activity to load game data for level
					Intent intent = new Intent(MainMenuActivity.this,
							GameActivity.class);
					intent.putExtra("level", iLevel);
					startActivity(intent);
					finish();

					// Resets the selection in case the menu keeps receiving touches before it
					// closes.
					MainMenuActivity.this.iLevelClicked = -1;
				}
			});
	}

	@Override
	public void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent) {
	}

}
