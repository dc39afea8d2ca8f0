/*
 * Shared base for AndEngine game and editor activities. It sets up a fixed-size landscape camera
 * and a frame-capped engine, and holds the scene, HUD, physics world, textures and entity map that
 * subclasses fill in. Horizontal camera scrolling runs off a single offset: touch moves call
 * ComputeTouchOffset then MoveScreen, FallScreen lets the scroll coast to a stop, and LimitScreen
 * pulls the camera back toward the map. LoadPopupFont must run before LoadLevelScene, whose texts
 * use the font, and LoadTextures must already have registered the popup textures it looks up by
 * name. Reset tears down the scene, HUD and physics world, then calls the subclass's LoadLevel to
 * rebuild them.
 */
package org.privorio.hungrypuppy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.privorio.hungrypuppy.background.Background;
import org.privorio.hungrypuppy.entities.BaseEntity;
import org.privorio.hungrypuppy.entities.EntityData;
import org.privorio.hungrypuppy.levelloader.LevelValues;
import org.privorio.hungrypuppy.textures.EntityTextureContainer;
import org.privorio.hungrypuppy.textures.TextureData;
import org.privorio.hungrypuppy.textures.TextureDataContainer;

public abstract class BaseActivity extends BaseGameActivity {

	public boolean mBallMoved;
	public PhysicsWorld mPhysicsWorld;
	/**
	 * Last touch x, kept so that ComputeTouchOffset can turn two touch positions into a delta.
	 */
	public float mTouchX;
	/**
	 * Per-step scroll amount subtracted from the camera centre, so a positive value moves the
	 * camera left; zero means no scrolling.
	 */
	public float mTouchOffsetX;

	// camera and scene
	public Camera mCamera;
	public Scene mScene;
	public HUD mHUD;
	public Background mBackground;
	/**
	 * One overlay scene serves as both the pause menu and the level-complete popup; which text
	 * shows decides which one it is.
	 */
	public CameraScene mLevelComplete;

	// texts
	private StrokeFont mDroidFont;
	private BitmapTextureAtlas mDroidFontTexture;
	public ChangeableText levelCompleteText;
	public Text pauseText;

	// textures
	public TextureDataContainer mTextureDataContainer = new TextureDataContainer();
	public EntityTextureContainer mEntityTextureContainer = new EntityTextureContainer();

	public List<EntityData> entityData = new ArrayList<EntityData>();

	/**
	 * Entities keyed by their integer id.
	 */
	public HashMap<Integer, BaseEntity> mEntity = new HashMap<Integer, BaseEntity>();

	public void EndActivity() {
		finish();
	}

	public EntityTextureContainer getTextureContainer() {
		return mEntityTextureContainer;
	}

	public TextureDataContainer getTextureDataContainer() {
		return mTextureDataContainer;
	}

	public Scene getScene() {
		return mScene;
	}

	public PhysicsWorld getPhysicsWorld() {
		return mPhysicsWorld;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public HUD getHUD() {
		return mHUD;
	}

	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, GameConstants.CAMERA_WIDTH, GameConstants.CAMERA_HEIGHT);
		mHUD = new HUD();

		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						GameConstants.CAMERA_WIDTH, GameConstants.CAMERA_HEIGHT), mCamera);
		// Touch events are handled on the update thread, the same thread that updates the scene
		// and physics world.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		// Caps the engine at 50 updates per second.
		return new LimitedFPSEngine(engineOptions, 50);
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean consumed = true;
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Menu only opens the pause overlay; pressing it again while the overlay is up does
			// nothing.
			if (!mScene.hasChildScene()) {
				pauseText.setVisible(true);
				// The parent scene keeps drawing but stops updating and getting touches while the
				// overlay is shown.
				mScene.setChildScene(mLevelComplete, false, true, true);
			}
		} else if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Back toggles: it closes an open overlay, otherwise it opens the pause overlay.
			if (mScene.hasChildScene()) {

				mScene.clearChildScene();
				pauseText.setVisible(false);
			} else {
				pauseText.setVisible(true);
				mScene.setChildScene(mLevelComplete, false, true, true);
			}
		} else {
			consumed = super.onKeyDown(pKeyCode, pEvent);
		}
		return consumed;
	}

	/**
	 * Called by Reset once everything is torn down; it must rebuild the physics world, scene
	 * content and handlers.
	 */
	public abstract void LoadLevel();

	/**
	 * Runs when the popup's reload button is pressed, before the engine is started.
	 */
	public abstract void FirePopupResetButton();

	public abstract void FirePopupNextButton();

	public void onCreate() {

	}

	protected void LoadTextures() {

		// Registers every texture description by its key, so later lookups such as
		// GetTextureByName can find it.
		Enumeration<String> nKeysEn = mTextureDataContainer.GetAllTextureData().keys();
		while (nKeysEn.hasMoreElements()) {
			String nKey = nKeysEn.nextElement();
			TextureData nValue = mTextureDataContainer.GetAllTextureData().get(nKey);

			getTextureContainer().Add(this, nKey, nValue);

		}

	}

	/**
	 * Only a quarter of the finger's movement is applied: a move from x 100 to x 140 gives an
	 * offset of 10, shifting the camera centre 10 to the left.
	 */
	protected void ComputeTouchOffset(float pX) {

		// calculate a new touch offset
		mTouchOffsetX = (pX - mTouchX) / 4;

		// save current touch position to set it to prev. position in next
		// touch-check
		mTouchX = pX;
	}

	protected void ReduceMoveScreen() {
		// Past either map edge the offset is cut to a thirtieth, so an offset of 10 becomes about
		// 0.33.
		if (mCamera.getMinX() < 0 || mCamera.getMaxX() > LevelValues.mMapWidth) {
			// camera would be out-of-screen => use only slow scrolling
			mTouchOffsetX /= 30;
		}
	}

	protected void MoveScreen() {
		// calculate a new scroll position
		float scrollRefX = mCamera.getCenterX() - mTouchOffsetX;

		// set that position
		mCamera.setCenter(scrollRefX, mCamera.getCenterY());
		// The background's parallax follows the new centre x.
		mBackground.setParallaxValue(scrollRefX);
	}

	public void FallScreen() {

		// calculate a new scroll position
		float scrollRef = mCamera.getCenterX() - mTouchOffsetX;
		// set that position
		mCamera.setCenter(scrollRef, mCamera.getCenterY());
		mBackground.setParallaxValue(scrollRef);
		// The near-zero check comes before the decay. An offset of 10 becomes 8, then 6.4, and so
		// on, and it snaps to exactly 0 once below 0.1, so callers that test for non-zero stop
		// calling.
		if (Math.abs(mTouchOffsetX) < 0.1F) {
			mTouchOffsetX = 0;
		}
		mTouchOffsetX *= 0.8F;
	}

	public void LimitScreen() {
		final float SHIFT_VALUE = 50;
		// move camera back into map (+-SHIFT_VALUE pixel)
		if (mCamera.getMinX() < -SHIFT_VALUE) { // when leaving the map to the
			// left
			// scroll back to the middle
			mCamera.setCenter(mCamera.getWidth() / 2 - SHIFT_VALUE, mCamera.getCenterY());
		} else if (mCamera.getMaxX() > LevelValues.mMapWidth + SHIFT_VALUE) { // when
			// leaving the map to the right

			// scroll back to the middle
			mCamera.setCenter(LevelValues.mMapWidth - mCamera.getWidth() / 2 + SHIFT_VALUE,
					mCamera.getCenterY());
		}
		// reduce forces if camera is at the edge
		if (mCamera.getMinX() < 0) { // when leaving the map to the left
			// reduce force based on distance to the map
			mTouchOffsetX -= -mCamera.getMinX() / 10;
		} else if (mCamera.getMaxX() > LevelValues.mMapWidth) { // when leaving
			// the map to
			// the
			// right
			// reduce force based on distance to the map
			mTouchOffsetX += (mCamera.getMaxX() - LevelValues.mMapWidth) / 10;
		}

	}

	public void Reset() {
		// The physics world is disposed here, so LoadLevel must create a new one before anything
		// uses getPhysicsWorld again.
		getEngine().clearUpdateHandlers();
		mScene.clearChildScene();
		mScene.clearEntityModifiers();
		mScene.clearUpdateHandlers();
		mScene.detachChildren();
		mScene.clearTouchAreas();
		getPhysicsWorld().clearPhysicsConnectors();
		getPhysicsWorld().dispose();
		mHUD.clearTouchAreas();
		mHUD.clearChildScene();
		mHUD.clearEntityModifiers();
		mHUD.clearUpdateHandlers();
		mHUD.detachChildren();
		mHUD.detachSelf();

		mEntity.clear();

		getCamera().reset();
		// Puts the camera's left edge back at x 0 before the level is rebuilt.
		getCamera().setCenter(GameConstants.CAMERA_WIDTH / 2, getCamera().getCenterY());

		LoadLevel();
	}

	public void LoadLevelScene() {

		/* Create Level Completed Scene. */
		mLevelComplete = new CameraScene(mCamera);

		TextureRegion levelCompleteTextureRegion = getTextureContainer().GetTextureByName(
				"txLevelComplete");

		// Centres the popup in the camera view; for example, a 400-wide texture on an 800-wide
		// camera gives x 200.
		int pX = GameConstants.CAMERA_WIDTH / 2 - levelCompleteTextureRegion.getWidth() / 2;
		int pY = GameConstants.CAMERA_HEIGHT / 2 - levelCompleteTextureRegion.getHeight() / 2;

		// add level complete popup
		final Sprite levelComplete = new Sprite(pX, pY, levelCompleteTextureRegion);

		// add menu button on level complete scene
		final Sprite levelCompleteMenu = new Sprite(pX + 60, pY + 128, getTextureContainer()
				.GetTextureByName("txMenuComplete")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Only the down event acts, but every event is consumed by returning true.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Returns to the main menu and finishes this activity.
					startActivity(new Intent(BaseActivity.this, MainMenuActivity.class));
					BaseActivity.this.finish();
				}
				return true;
			}
		};

		// add reload button on level complete scene
		final Sprite levelCompleteReload = new Sprite(pX + 210, pY + 128, getTextureContainer()
				.GetTextureByName("txReloadComplete")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					FirePopupResetButton();
					// After the subclass hook runs, the engine is started again.
					getEngine().start();
				}
				return true;
			}
		};

		// add next button on level complete scene
		final Sprite levelCompleteNext = new Sprite(pX + 360, pY + 128, getTextureContainer()
				.GetTextureByName("txNextComplete")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					FirePopupNextButton();
					getEngine().start();
				}
				return true;
			}
		};

		// Text object for existing score
		levelCompleteText = new ChangeableText(170, 130, mDroidFont, "Score:", "Score: XXXXXXX"
				.length());

		// The pause text and the score text share one position, and only one of them is made
		// visible at a time.
		pauseText = new Text(170, 130, mDroidFont, "Pause");

		// background of the popup scene
		final Sprite popupBackground = new Sprite(0, 0, getTextureContainer().GetTextureByName("txBackground"));
		// The background is attached first so that it is drawn behind the popup and its buttons;
		// only the three buttons are registered as touch areas.
		mLevelComplete.attachChild(popupBackground);
		mLevelComplete.registerTouchArea(levelCompleteMenu);
		mLevelComplete.registerTouchArea(levelCompleteReload);
		mLevelComplete.registerTouchArea(levelCompleteNext);
		mLevelComplete.attachChild(levelComplete);
		mLevelComplete.attachChild(levelCompleteMenu);
		mLevelComplete.attachChild(levelCompleteReload);
		mLevelComplete.attachChild(levelCompleteNext);

		// attach the texts to the popup scene
		mLevelComplete.attachChild(pauseText);
		mLevelComplete.attachChild(levelCompleteText);

		// With no background of its own, the overlay lets the game scene show through around the
		// popup.
		mLevelComplete.setBackgroundEnabled(false);

		pauseText.setVisible(false);
		// The score text can hold no more characters than "Score: XXXXXXX" has, so later score
		// strings must fit within that.
		levelCompleteText.setVisible(false);

		mBackground.CreateBackgroundScene(GameConstants.CAMERA_HEIGHT);

	}

	public void LoadPopupFont() {
		FontFactory.setAssetBasePath("font/");
		// A 256 by 256 atlas holds the glyphs of this size-56 bold font.
		this.mDroidFontTexture = new BitmapTextureAtlas(256, 256);
		this.mDroidFont = new StrokeFont(this.mDroidFontTexture,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 56, true, Color.BLUE, 4,
				Color.rgb(22, 61, 105), true);

		// The atlas and font must both be loaded into the engine's managers before any text that
		// uses them is drawn.
		getEngine().getTextureManager().loadTextures(this.mDroidFontTexture);
		getEngine().getFontManager().loadFonts(this.mDroidFont);
	}

}
