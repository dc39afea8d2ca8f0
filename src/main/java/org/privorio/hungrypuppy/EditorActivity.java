package org.privorio.hungrypuppy;

import android.app.Dialog;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSCounter;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.privorio.hungrypuppy.background.Background;
import org.privorio.hungrypuppy.editor.EditorConstants;
import org.privorio.hungrypuppy.editor.EditorCreateElement;
import org.privorio.hungrypuppy.editor.EditorPanel;
import org.privorio.hungrypuppy.entities.BaseEntity;
import org.privorio.hungrypuppy.entities.EntityHelper;
import org.privorio.hungrypuppy.levelloader.LevelValues;
import org.privorio.hungrypuppy.levelloader.MyLevelLoader;

/**
 * Level editor. Lets the user place, select, scale, rotate and delete entities, and load or save
 * levels by number.
 */
public class EditorActivity extends BaseActivity implements Scene.IOnSceneTouchListener,
		Scene.IOnAreaTouchListener {

	public EditorPanel mEditorPanel;

	private MyLevelLoader mMyLevelLoader = new MyLevelLoader();
	private int mLoadedLevel;

	/**
	 * Holds the Y of the first pointer when a two-finger gesture starts. 0 means no rotation is in
	 * progress.
	 */
	private int mPinchRotating;

	/**
	 * -1 means no entity is selected.
	 */
	private int mSelectedEntity;
	private boolean mReadyToUnselect;
	private float mInitialDistanceX;
	private float mCurrentDistanceX;
	private boolean mPinchZooming;

	public Engine getGameEngine() {
		return getEngine();
	}

	// ====================================================
	// METHODS GENERAL
	// ====================================================

	public void onLoadResources() {

		// The editor always works on an 800x480 map.
		LevelValues.mMapWidth = 800;
		LevelValues.mMapHeight = 480;

		LoadPopupFont();

		LoadLevelResources();

		mEditorPanel = new EditorPanel(this);
		mEditorPanel.createMenuScene();

	}

	private void LoadLevelResources() {

		// load background
		// Load background sprites to the texture atlas of the background
		// manager
		mBackground = new Background(this, "sun");
		mBackground.LoadBackgroundResources();

		// initial TextureData Container, reading basic textures and level
		// textures
		mTextureDataContainer.ReadTextureData(this, "basic_textures.dat");
		mTextureDataContainer.ReadTextureData(this, "textures.dat");
		mTextureDataContainer.ReadTextureData(this, "editor_textures.dat");
		LoadTextures();

		mSelectedEntity = -1;

	}

	public void onLoadComplete() {

	}

	public Scene onLoadScene() {

		// Create a scene
		mScene = new Scene();
		// attach the HUD
		getEngine().getCamera().setHUD(mHUD);

		// -1 means no level is loaded yet, so saving asks for a level number first.
		mLoadedLevel = -1;

		// create scene and set background
		LoadLevel();

		// scene is loaded
		return mScene;
	}

	public void LoadLevel() {
		CreatePhysicsWorld();
		LoadLevelScene();
		CreateGround();
		CreateFonts();
		RegisterHandlers();
		mBackground.CreateBackgroundScene(GameConstants.CAMERA_HEIGHT);
	}

	private void CreateFonts() {
	}

	private void CreatePhysicsWorld() {

		// This is registered again on every LoadLevel. Reset and LoadLevel(int) clear the engine's
		// update handlers beforehand.
		getEngine().registerUpdateHandler(new FPSLogger());

		// Gravity is 9.8 along +Y, which points down on screen. Bodies are allowed to sleep.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, 9.8f), true);

	}

	private void CreateGround() {

		// White 2 px vertical lines marking the left and right map edges.
		final Line leftLine = new Line(0, 0, 0, LevelValues.mMapHeight, 2);
		leftLine.setColor(1, 1, 1);
		mScene.attachChild(leftLine);

		final Line rightLine = new Line(LevelValues.mMapWidth, 0, LevelValues.mMapWidth,
				LevelValues.mMapHeight, 2);
		rightLine.setColor(1, 1, 1);
		mScene.attachChild(rightLine);
	}

	private void RegisterHandlers() {

		final FPSCounter fpsCounter = new FPSCounter();
		getEngine().registerUpdateHandler(fpsCounter);

		// The topmost area gets touches first. Binding keeps delivering move and up events to the
		// area that received the down event.
		mScene.setOnAreaTouchTraversalFrontToBack();
		mScene.setOnSceneTouchListener(this);
		mScene.setTouchAreaBindingEnabled(true);

		// Register Updatehandler for move screen
		mScene.registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {
				if (mTouchOffsetX != 0) {
					FallScreen();
				}
			}
		});

	}

	public void FirePopupResetButton() {
	}

	public void FirePopupNextButton() {
		pauseText.setVisible(false);
		mScene.clearChildScene();
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		return true;
	}

	/**
	 * newID ends one above the largest key, or 0 if the map is empty. Keys {0, 3, 5} give 6.
	 */
	public void AddNewElement(int entType) {
		// searching free ID
		int newID = 0;

		for (int e : mEntity.keySet()) {
			while (e >= newID) {
				newID = e + 1;
			}
		}
		BaseEntity ent = EditorCreateElement.CreateElement(this, entType, newID);
		mEntity.put(newID, ent);
		SetSelectedEntity(newID);
	}

	public void DeleteSelectedEntity() {
		if (mSelectedEntity > -1 && mEntity.containsKey(mSelectedEntity)) {
			final int deleteEntId = mSelectedEntity;
			// Unselect first, so the selection highlight is never applied to an entity that has
			// been removed.
			UnSetSelectedEntity();

			mEntity.get(deleteEntId).DeleteEntity();

			mEntity.remove(deleteEntId);
		}
	}

	/**
	 * entityIndex must be a key in mEntity. Negative values are ignored.
	 */
	public void SetSelectedEntity(int entityIndex) {
		if (entityIndex > -1) {
			UnSetSelectedEntity();
			mSelectedEntity = entityIndex;
			mEntity.get(entityIndex).SetSpriteColor(1f, 0, 0);
		}
	}

	public void UnSetSelectedEntity() {
		if (mSelectedEntity > -1) {
			if (mEntity.containsKey(mSelectedEntity)) {
				mEntity.get(mSelectedEntity).SetSpriteColor(1f, 1f, 1f);
			}
			mSelectedEntity = -1;
		}
	}

	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		final MotionEvent motionEvent = pSceneTouchEvent.getMotionEvent();

		// Masking strips the pointer index, so ACTION_POINTER_DOWN matches whichever finger went
		// down.
		switch (pSceneTouchEvent.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			// A later lift unselects the entity unless a second finger clears this flag in between.
			mReadyToUnselect = true;
			mTouchX = pSceneTouchEvent.getMotionEvent().getX();
			return true;

		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch or rotate gesture keeps the selection when its fingers lift.
			mReadyToUnselect = false;

			if (!mPinchZooming) {
				// calculate inital distance
				mInitialDistanceX = motionEvent.getX(0) - motionEvent.getX(1);

				if (mInitialDistanceX > EditorConstants.EDITOR_TRIGGER_PINCHZOOM_MINIMUM_DISTANCE) {
					mPinchZooming = true;
				}
			}

			if (mPinchRotating == 0) {
				// calculate rotating starting point
				mPinchRotating = (int) motionEvent.getY(0);
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (mSelectedEntity > -1) {
				if (mPinchZooming) {
					mCurrentDistanceX = motionEvent.getX(0) - motionEvent.getX(1);

					if (mCurrentDistanceX > EditorConstants.EDITOR_TRIGGER_PINCHZOOM_MINIMUM_DISTANCE
							&& mSelectedEntity > -1) {
						// Scale is the ratio to the starting spread. Starting at 300 and moving to
						// 450 gives 1.5.
						mEntity.get(mSelectedEntity).SetSpriteScale(
								mCurrentDistanceX / mInitialDistanceX);
					}
				}

				if (mPinchRotating > 0) {
					// The rotation equals how far the first finger has risen since the gesture
					// began. Rising 20 px gives 20.
					mEntity.get(mSelectedEntity).SetSpriteRotation(
							mPinchRotating - motionEvent.getY(0));
				}

			} else {
				// calculate new touch offset
				ComputeTouchOffset(pSceneTouchEvent.getMotionEvent().getX());
				// move Screen to new Position
				MoveScreen();
			}

			return true;

		case MotionEvent.ACTION_UP:
		// Lifting any finger ends both the zoom and the rotate gesture.
		case MotionEvent.ACTION_POINTER_UP:
			mPinchZooming = false;
			mPinchRotating = 0;

			if (mReadyToUnselect) {
				UnSetSelectedEntity();
			}

			return true;

		default:
			return true;
		}
		return true;
	}

	/**
	 * Order matters. The old update handlers, children, touch areas, physics world, entities and
	 * entity data are cleared before the file's entities are created, and LoadLevel() then adds a
	 * new world, ground lines, popup and handlers on top.
	 */
	public void LoadLevel(final int level) {
		UnSetSelectedEntity();
		getEngine().clearUpdateHandlers();
		mScene.clearUpdateHandlers();
		mScene.detachChildren();
		mScene.clearTouchAreas();
		getPhysicsWorld().clearPhysicsConnectors();
		getPhysicsWorld().dispose();
		// A save dialog cached before this load would keep asking for a number instead of saving
		// the loaded level directly.
		removeDialog(EditorConstants.EDITOR_SAVE_LEVEL);
		mEntity.clear();
		entityData.clear();

		mLoadedLevel = level;
		mMyLevelLoader.LoadLevelFromFile(this, mLoadedLevel);
		EntityHelper.CreateEntitiesFromData(this, true);
		LoadLevel();
	}

	public void SaveLevel(final int level) {
		mMyLevelLoader.SaveLevelToFile(this, level, mEntity);
	}

	@Override
	protected Dialog onCreateDialog(int pID) {

		switch (pID) {
		case EditorConstants.EDITOR_OPEN_LEVEL:
			return UserInterface.ShowLevelSelector(this, "Load level", pID);
		case EditorConstants.EDITOR_SAVE_LEVEL:
			// The save dialog saves directly when a level is loaded. Otherwise it asks for a
			// number, as the open dialog does for loading.
			if (mLoadedLevel > -1) {
				mMyLevelLoader.SaveLevelToFile(this, mLoadedLevel, mEntity);
			} else {
				return UserInterface.ShowLevelSelector(this, "Save level", pID);
			}
			break;
		}
		return super.onCreateDialog(pID);
	}

	public void OpenLevelSelector(final int type) {
		// Callers may be on the update thread, and showDialog must run on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(type);
			}
		});

	}
}
