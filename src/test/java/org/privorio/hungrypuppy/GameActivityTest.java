/*
 * Plays real levels of GameActivity under Robolectric by tapping removable pieces and advancing
 * frames, then checks the win popup, stored scores, unlocking, skipping, scrolling and pausing.
 * startLevel builds the menu first and passes the "level" extra the way the menu does. win()
 * removes pieces from the top down and lets each settle before the next tap. Touch coordinates are
 * screen coordinates, so tapPiece subtracts the camera's minimum corner from the piece's world
 * centre. Scores and unlocked levels live in shared preferences, which the assertions read
 * directly.
 */
package org.privorio.hungrypuppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privorio.hungrypuppy.entities.BaseEntity;
import org.privorio.hungrypuppy.entities.RemoveableBarrelEntity;
import org.privorio.hungrypuppy.entities.RemoveableEntity;
import org.privorio.hungrypuppy.extensions.LevelSystem;
import org.privorio.hungrypuppy.extensions.ScoreSystem;
import org.privorio.hungrypuppy.levelloader.LevelValues;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** Opens the menu (which loads the ad), then the level with the intent the menu sends. */
	private GameActivity startLevel(int level) {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		Intent intent = new Intent(menu, GameActivity.class).putExtra("level", level);
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	private List<BaseEntity> removables(GameActivity game) {
		List<BaseEntity> list = new ArrayList<BaseEntity>();
		for (BaseEntity e : game.mEntity.values()) {
			if (e instanceof RemoveableEntity || e instanceof RemoveableBarrelEntity) {
				list.add(e);
			}
		}
		// Sorting by Y puts the topmost piece first, because +Y points down.
		Collections.sort(list, (a, b) -> Float.compare(a.getPositionY(), b.getPositionY()));
		return list;
	}

	/** Taps the centre of a piece, in screen coordinates. */
	private void tapPiece(GameActivity game, BaseEntity piece) {
		// For example, a piece at world (500, 300), 64 wide and 32 high, with the camera's left
		// edge at 100, is tapped at (432, 316).
		Touch.tap(game, piece.getPositionX() + piece.getWidth() / 2 - game.mCamera.getMinX(),
				piece.getPositionY() + piece.getHeight() / 2 - game.mCamera.getMinY());
	}

	private BaseEntity ball(GameActivity game) {
		for (BaseEntity e : game.mEntity.values()) {
			if (e.getType().equals("ball")) {
				return e;
			}
		}
		// Fails the test when the level has no ball, instead of returning null.
		throw new AssertionError("no ball");
	}

	/** Taps every removable piece away, top first, letting each settle. */
	private void win(GameActivity game) {
		for (BaseEntity piece : removables(game)) {
			tapPiece(game, piece);
			// A second of frames after each tap lets what rested on the piece fall before the next
			// tap.
			Touch.frames(1);
		}
		// An extra half second lets the ball reach the end point so the per-frame check can raise
		// the popup.
		Touch.frames(0.5);
	}

	/**
	 * Screen points of the popup's menu, reload and next buttons, all on one row.
	 */
	private static final float MENU_X = 270, RELOAD_X = 420, NEXT_X = 570, POPUP_BUTTON_Y = 278;

	@Test
	public void levelOnePlaysToTheWinPopup() {
		GameActivity game = startLevel(1);
		float startY = ball(game).getPositionY();
		List<BaseEntity> pieces = removables(game);
		assertEquals(2, pieces.size());

		win(game);
		assertTrue("the ball fell", ball(game).getPositionY() > startY + 40);
		assertTrue(game.mScene.hasChildScene());
		assertTrue(game.levelCompleteText.isVisible());
		// The popup text must match the best score stored under "lvl1", and winning level 1 must
		// unlock level 2.
		int score = game.getSharedPreferences("Score", 0).getInt("lvl1", 0);
		assertEquals("Score: " + score, game.levelCompleteText.getText());
		assertTrue(score <= GameConstants.MAX_SCORE - 200 && score > 0);
		assertEquals(2, LevelSystem.GetMaxLevel(game));
	}

	@Test
	public void levelWithATipShowsIt() {
		GameActivity game = startLevel(1);
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(tip);
		assertEquals("Tip", org.robolectric.Shadows.shadowOf(tip).getTitle().toString());
	}

	@Test
	public void everyShippedLevelCanBeWonByRemovingItsPieces() {
		for (int level = 1; level <= 25; level++) {
			GameActivity game = startLevel(level);
			Touch.frames(1);
			// A second of frames before any tap proves that no level is complete at the start.
			assertFalse("level " + level + " not won at the start", game.mScene.hasChildScene());
			win(game);
			assertTrue("level " + level + " won", game.levelCompleteText.isVisible());
		}
	}

	@Test
	public void fanDragsUntilTheBallMovesThenPushesUp() {
		GameActivity game = startLevel(5);
		BaseEntity fan = null;
		for (BaseEntity e : game.mEntity.values()) {
			if (e.getType().equals("fan")) {
				fan = e;
			}
		}
		// drag the fan under the ball's stack of boxes
		Touch.drag(game, 182, 432, 90, 0, 5);
		assertEquals(600, fan.getPositionX(), 0.01);
		Touch.frames(0.5);
		BaseEntity lowerBox = removables(game).get(1);
		float boxY = lowerBox.getPositionY();

		ball(game).getBody().setAngularVelocity(5);
		Touch.frames(0.3);
		assertTrue(game.mBallMoved);
		assertTrue("the fan pushes the box up", lowerBox.getPositionY() < boxY - 5);
		Touch.drag(game, 632, 440, -90, 0, 5);
		assertEquals("no drag once the ball moves", 600, fan.getPositionX(), 0.01);
	}

	@Test
	public void horizontalDragScrollsCoastsAndIsHeldNearTheEdge() {
		GameActivity game = startLevel(1);
		// Camera and background parallax move together to 410, and the camera then coasts on past
		// 450.
		Touch.drag(game, 600, 100, -40, 0, 1);
		assertEquals(410, game.mCamera.getCenterX(), 0.01);
		assertEquals(410, game.mBackground.getParallaxValue(), 0.01);
		Touch.frames(1);
		assertTrue("coasts on", game.mCamera.getCenterX() > 450);

		// A 400-pixel drag to the right pulls the left edge below 0; over three seconds of frames
		// it must never pass -50 and must end back at 0 or more.
		Touch.drag(game, 100, 100, 400, 0, 3);
		assertTrue(game.mCamera.getMinX() < 0);
		float furthest = 0;
		for (int i = 0; i < 60; i++) {
			Touch.frames(0.05);
			furthest = Math.min(furthest, game.mCamera.getMinX());
		}
		assertTrue("held within 50 px of the edge", furthest >= -50);
		assertTrue("pulled back inside the map", game.mCamera.getMinX() >= 0);
	}

	@Test
	public void popupReloadNextAndMenu() {
		GameActivity game = startLevel(1);
		win(game);
		// Reload rebuilds level 1 with its two pieces; Next loads level 2, whose map is 800 wide;
		// Menu finishes the activity.
		Touch.tap(game, RELOAD_X, POPUP_BUTTON_Y);
		assertFalse(game.mScene.hasChildScene());
		assertEquals(2, removables(game).size());

		win(game);
		Touch.tap(game, NEXT_X, POPUP_BUTTON_Y);
		assertFalse(game.mScene.hasChildScene());
		assertEquals(800, LevelValues.mMapWidth);

		win(game);
		Touch.tap(game, MENU_X, POPUP_BUTTON_Y);
		assertTrue(game.isFinishing());
		Touch.next(game, MainMenuActivity.class);

		LevelSystem.SetLevel(game, 25);
		GameActivity last = startLevel(25);
		win(last);
		// At the last level FirePopupNextButton sees mLevel >= MainMenuActivity.LEVELS and opens
		// the menu instead of loading another level.
		Touch.tap(last, NEXT_X, POPUP_BUTTON_Y);
		assertTrue("past the last level: the menu", last.isFinishing());
		Touch.next(last, MainMenuActivity.class);
	}

	@Test
	public void menuKeyPausesAndNextSkipsTwice() {
		GameActivity game = startLevel(1);
		tapPiece(game, removables(game).get(1));
		game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(game.pauseText.isVisible());
		float y = ball(game).getPositionY();
		Touch.frames(1);
		// The update handlers are registered on the scene, so the ball is frozen while the pause
		// popup is shown and falls again after Back.
		assertEquals("frozen", y, ball(game).getPositionY(), 0.001);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(game.mScene.hasChildScene());
		Touch.frames(1);
		assertTrue("runs again", ball(game).getPositionY() > y + 20);

		// Each accepted skip unlocks the next level and loads it: from 1 the maximum becomes 2,
		// from 2 it becomes 3. The third press is refused because no skips are left, so the popup
		// stays and the maximum stays 3.
		for (int skip = 1; skip <= 3; skip++) {
			game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			Touch.tap(game, NEXT_X, POPUP_BUTTON_Y);
			assertEquals(skip < 3 ? 1 + skip : 3, LevelSystem.GetMaxLevel(game));
			assertEquals("refused skip keeps the popup", skip == 3, game.mScene.hasChildScene());
		}
	}

	@Test
	public void scoreSummaryFloorsAtZeroAndOnlyABetterScoreIsStored() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// mScoreIndex is static, so it is set explicitly before the ScoreSystems are built.
		LevelValues.mScoreIndex = 0;
		ScoreSystem good = new ScoreSystem();
		good.AddScore(1);
		// AddScore(1) takes 100 off MAX_SCORE, and AddScore(5) takes 500.
		assertEquals(GameConstants.MAX_SCORE - 100, good.SaveBestScore(activity, 3));
		ScoreSystem worse = new ScoreSystem();
		worse.AddScore(5);
		assertEquals(GameConstants.MAX_SCORE - 500, worse.SaveBestScore(activity, 3));
		// SaveBestScore returns this run's score but keeps only the better stored one, so level 3
		// stays at 99900.
		assertEquals(GameConstants.MAX_SCORE - 100, worse.GetLevelScore(activity, 3));
		worse.AddScore(GameConstants.MAX_SCORE);
		// Taking off MAX_SCORE drives the total below zero, and the summary floors it at 0.
		assertEquals(0, worse.GetScoreSummary());
	}
}
