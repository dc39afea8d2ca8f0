/*
 * Checks the splash screen, the main menu's level grid, its vertical scroll and buttons, and
 * LevelSystem's unlock and skip rules. levelX and levelY turn a level number into a point 44 past
 * its slot's corner: five columns 154 apart from x 30, and rows 120 apart from y 15. Preferences
 * are written to the application context before the menu is built, so the menu sees them when it
 * draws the grid.
 */
package org.privorio.hungrypuppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privorio.hungrypuppy.extensions.LevelSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private MainMenuActivity menu() {
		return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}

	/** Screen centre of level n's button. */
	private static float levelX(int n) {
		// Level 7 is column 1, row 1: x = 30 + 154 + 44 = 228, and levelY gives 15 + 120 + 44 =
		// 179.
		return 30 + 154 * ((n - 1) % 5) + 44;
	}

	private static float levelY(int n) {
		return 15 + 120 * ((n - 1) / 5) + 44;
	}

	private static List<Entity> children(Entity parent) {
		List<Entity> list = new ArrayList<Entity>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			list.add(parent.getChild(i));
		}
		return list;
	}

	@Test
	public void splashScalesInThenOpensTheMenuAfterTwoSeconds() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Sprite logo = (Sprite) splash.getEngine().getScene().getChild(0);
		// The logo starts at scale 0.9; nothing is started by 1.9 s, and by 2.1 s it is at full
		// size and the menu opens.
		assertEquals(0.9f, logo.getScaleX(), 0.001);
		Touch.frames(1.9);
		assertNull(shadowOf(splash).getNextStartedActivity());
		Touch.frames(0.2);
		assertEquals(1f, logo.getScaleX(), 0.001);
		assertTrue(splash.isFinishing());
		Touch.next(splash, MainMenuActivity.class);
	}

	@Test
	public void gridShowsNumbersLocksStarsAndTotalScore() {
		// Levels 1 to 4 are unlocked; level 5 is locked but still gets a score, to show that its
		// stars are drawn.
		LevelSystem.SetLevel(context, 4);
		// star bands are strict: above 80000 three, above 60000 two, above 40000 one
		int[] scores = { 80001, 80000, 60000, 40000, 90000 };
		for (int i = 0; i < scores.length; i++) {
			context.getSharedPreferences("Score", 0).edit().putInt("lvl" + (i + 1), scores[i]).commit();
		}
		MainMenuActivity menu = menu();
		Scene scene = menu.getEngine().getScene();

		List<String> numbers = new ArrayList<String>();
		int locks = 0;
		int[] stars = new int[26];
		for (Entity e : children(scene)) {
			if (e instanceof Text) {
				numbers.add(((Text) e).getText());
			} else if (((Sprite) e).getHeight() == 80) {
				locks++;
			} else if (((Sprite) e).getHeight() == 24) {
				// Column and row are recovered from the star's position, and the + 1 turns them
				// into the 1-based level number, so stars has 26 slots.
				int column = Math.round((e.getX() - 30 - 105) / 154);
				int row = Math.round((e.getY() + 20 - 26 * 2) / 120);
				stars[row * 5 + column + 1]++;
			}
		}
		assertEquals(List.of("1", "2", "3", "4"), numbers);
		// The 21 locks cover levels 5 to 25.
		assertEquals(21, locks);
		assertEquals(3, stars[1]);
		assertEquals(2, stars[2]);
		assertEquals(1, stars[3]);
		assertEquals(0, stars[4]);
		assertEquals("stars show for a locked level too", 3, stars[5]);

		boolean total = false;
		for (Entity e : children(menu.getEngine().getCamera().getHUD())) {
			// 80001 + 80000 + 60000 + 40000 = 260001; level 5's 90000 is left out because it is
			// locked.
			total |= e instanceof Text && ((Text) e).getText().equals("Total score: 260001");
		}
		assertTrue("only unlocked levels add up", total);
	}

	@Test
	public void verticalDragScrollsWithinBoundsAndSnapsToARow() {
		MainMenuActivity menu = menu();
		Touch.frames(0.1);
		Touch.drag(menu, 400, 300, 0, -20, 5);
		assertEquals(340, menu.mCamera.getCenterY(), 0.01);
		Touch.frames(2);
		// Once released, the camera settles on the second row at 360, within 6.
		assertEquals("snapped to the second row", 360, menu.mCamera.getCenterY(), 6);

		Touch.drag(menu, 400, 380, 0, -30, 10);
		// Further drags must keep the centre between 240 and 420.
		assertTrue(menu.mCamera.getCenterY() <= 240 + 180);
		Touch.drag(menu, 400, 50, 0, 40, 10);
		assertTrue(menu.mCamera.getCenterY() >= 240);
	}

	@Test
	public void tapOnAnUnlockedLevelOpensItOnly() {
		LevelSystem.SetLevel(context, 3);
		MainMenuActivity menu = menu();
		// Level 5 is locked with three unlocked, and a 77-pixel drag that starts on level 1 counts
		// as a drag, so neither starts an activity.
		Touch.tap(menu, levelX(5), levelY(5));
		Touch.drag(menu, levelX(1), levelY(1), 77, 0, 2);
		assertNull("locked level or drag opens nothing", shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());

		Touch.tap(menu, levelX(2), levelY(2));
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		// The game is opened with the tapped number as the "level" extra, and the menu finishes.
		assertEquals(2, intent.getIntExtra("level", -1));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void exitButtonClosesTheMenu() {
		MainMenuActivity menu = menu();
		Touch.tap(menu, 750, 435);
		assertTrue(menu.isFinishing());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void editorButtonOpensTheEditor() {
		MainMenuActivity menu = menu();
		Touch.tap(menu, 660, 435);
		Touch.next(menu, EditorActivity.class);
	}

	@Test
	public void levelSystemRaisesOnlyTheMaximumAndAllowsTwoSkips() {
		assertEquals(1, LevelSystem.GetMaxLevel(context));
		LevelSystem.SetLevel(context, 5);
		// GoToNextLevel returns the level after the one given but raises the stored maximum only
		// when that is higher: from 2 it returns 3 and the maximum stays 5.
		assertEquals(3, LevelSystem.GoToNextLevel(context, 2));
		assertEquals(5, LevelSystem.GetMaxLevel(context));
		assertEquals(6, LevelSystem.GoToNextLevel(context, 5));
		assertEquals(6, LevelSystem.GetMaxLevel(context));

		// Two skips, from 6 and from 7, raise the maximum to 8; the third is refused and the
		// maximum stays at 8.
		assertTrue(LevelSystem.SkipLevel(context, 6));
		assertTrue(LevelSystem.SkipLevel(context, 7));
		assertFalse(LevelSystem.CanSkipLevel(context));
		assertFalse(LevelSystem.SkipLevel(context, 8));
		assertEquals(8, LevelSystem.GetMaxLevel(context));
	}
}
