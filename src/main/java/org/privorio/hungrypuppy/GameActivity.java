package org.privorio.hungrypuppy;

import android.app.AlertDialog;
import android.content.Intent;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.privorio.hungrypuppy.background.Background;
import org.privorio.hungrypuppy.entities.BallEntity;
import org.privorio.hungrypuppy.entities.BaseEntity;
import org.privorio.hungrypuppy.entities.EndPointEntity;
import org.privorio.hungrypuppy.entities.EntityHelper;
import org.privorio.hungrypuppy.extensions.LevelSystem;
import org.privorio.hungrypuppy.extensions.ScoreSystem;
import org.privorio.hungrypuppy.levelloader.LevelValues;
import org.privorio.hungrypuppy.levelloader.MyLevelLoader;

/**
 * Plays one level: the ball falls under gravity, a tap on a removable piece takes it away, and the
 * level is complete when the ball's centre lies inside the end point.
 */
public class GameActivity extends BaseActivity implements Scene.IOnSceneTouchListener {

	public ScoreSystem mScoreSystem;

	private MyLevelLoader mMyLevelLoader = new MyLevelLoader();

	/**
	 * The 1-based level number, from the intent extra "level".
	 */
	private int mLevel;
	private boolean mLevelCompleted;

	public void onLoadResources() {

		mLevel = getIntent().getIntExtra("level", 1);

		LoadPopupFont();

		mBackground = new Background(this, "sun");
		mBackground.LoadBackgroundResources();

		mTextureDataContainer.ReadTextureData(this, "basic_textures.dat");
		mTextureDataContainer.ReadTextureData(this, "textures.dat");
		LoadTextures();
	}

	public Scene onLoadScene() {
		mScene = new Scene();
		getEngine().getCamera().setHUD(mHUD);

		LoadLevel();

		return mScene;
	}

	public void onLoadComplete() {
	}

	/**
	 * Builds the level afresh, so Reset can call it after tearing the old one down.
	 */
	public void LoadLevel() {
		mLevelCompleted = false;

		// Gravity is 9.8 along +Y, which points down on screen, as in the editor.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, 9.8f), true);

		entityData.clear();
		mMyLevelLoader.LoadLevelFromFile(this, mLevel);
		EntityHelper.CreateEntitiesFromData(this, false);
		for (BaseEntity entity : mEntity.values()) {
			entity.ApplyPhysics();
		}
		mScene.registerUpdateHandler(mPhysicsWorld);

		LoadLevelScene();
		mScoreSystem = new ScoreSystem();
		RegisterHandlers();
		ShowTip();
	}

	private void RegisterHandlers() {
		mScene.setOnAreaTouchTraversalFrontToBack();
		mScene.setOnSceneTouchListener(this);
		mScene.setTouchAreaBindingEnabled(true);

		// Registered on the scene, so it stops while the popup is shown.
		mScene.registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {
				if (mTouchOffsetX != 0) {
					FallScreen();
				}
				LimitScreen();
				CheckLevelComplete();
			}
		});
	}

	private void ShowTip() {
		if (LevelValues.mTipMessage != null && !LevelValues.mTipMessage.trim().equals("")) {
			runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(GameActivity.this).setTitle(LevelValues.mTipTitle)
							.setMessage(LevelValues.mTipMessage)
							.setPositiveButton(android.R.string.ok, null).show();
				}
			});
		}
	}

	private void CheckLevelComplete() {
		BallEntity ball = null;
		EndPointEntity endPoint = null;
		for (BaseEntity entity : mEntity.values()) {
			if (entity instanceof BallEntity) {
				ball = (BallEntity) entity;
			} else if (entity instanceof EndPointEntity) {
				endPoint = (EndPointEntity) entity;
			}
		}
		if (ball == null || endPoint == null || !endPoint.mSprite.contains(
				ball.getPositionX() + ball.getWidth() / 2, ball.getPositionY() + ball.getHeight() / 2)) {
			return;
		}

		mLevelCompleted = true;
		pauseText.setVisible(false);
		levelCompleteText.setText("Score: " + mScoreSystem.SaveBestScore(this, mLevel));
		levelCompleteText.setVisible(true);
		LevelSystem.GoToNextLevel(this, mLevel);
		mScene.setChildScene(mLevelComplete, false, true, true);
		MyInterstitialAd.displayInterstitial();
	}

	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Surface X, as in the editor, so the moving camera does not feed back into the drag.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			mTouchX = pSceneTouchEvent.getMotionEvent().getX();
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			ComputeTouchOffset(pSceneTouchEvent.getMotionEvent().getX());
			ReduceMoveScreen();
			MoveScreen();
		}
		return true;
	}

	public void FirePopupResetButton() {
		Reset();
	}

	/**
	 * After a win, loads the next level. While paused, skips this level if a skip is left, and
	 * otherwise keeps the popup.
	 */
	public void FirePopupNextButton() {
		if (mLevelCompleted || LevelSystem.SkipLevel(this, mLevel)) {
			if (mLevel >= MainMenuActivity.LEVELS) {
				startActivity(new Intent(this, MainMenuActivity.class));
				finish();
			} else {
				mLevel++;
				Reset();
			}
		}
	}
}
