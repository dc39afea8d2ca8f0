/*
 * Drives the level editor under Robolectric with synthetic taps, drags, pinches and key events,
 * then checks its entity map, sprite tints, camera and saved files. Each test builds a fresh
 * editor with editor(). The helpers turn panel ids into screen points, build two-finger
 * MotionEvents, and fill in the level-selector dialog. enterLevel has to follow the side-button
 * tap that shows the dialog, and it idles the main looper so posted work runs before the
 * assertions. Level assets and saved files are compared as sorted lists of entity types, and saved
 * files are read back from external storage under AAAAA.
 */
package org.privorio.hungrypuppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privorio.hungrypuppy.entities.AdditionalEntity;
import org.privorio.hungrypuppy.entities.BallEntity;
import org.privorio.hungrypuppy.entities.BaseEntity;
import org.privorio.hungrypuppy.entities.EndPointEntity;
import org.privorio.hungrypuppy.entities.FanEntity;
import org.privorio.hungrypuppy.entities.GroundEntity;
import org.privorio.hungrypuppy.entities.MetalEntity;
import org.privorio.hungrypuppy.entities.RemoveableBarrelEntity;
import org.privorio.hungrypuppy.entities.RemoveableEntity;
import org.privorio.hungrypuppy.levelloader.LevelValues;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

	/**
	 * Screen points of the editor's controls: PANEL_X is the column of element buttons on the
	 * left, and SIDE_X is the right-hand column whose open, save and bin buttons sit at OPEN_Y,
	 * SAVE_Y and BIN_Y.
	 */
	private static final float PANEL_X = 40, SIDE_X = 762, OPEN_Y = 42, SAVE_Y = 112, BIN_Y = 352;

	private EditorActivity editor() {
		// setup() runs the whole create-to-resume lifecycle, so the scene, HUD and panel exist
		// before any touch.
		return Robolectric.buildActivity(EditorActivity.class).setup().get();
	}

	/** Taps panel button id (its slot is (id - 1) * 60 + 20, 48 high) with the panel scrolled by panelY. */
	private void tapPanelButton(EditorActivity editor, int id, float panelY) {
		// 44 is the slot's 20 plus 24, half of the 48 height, so the tap lands mid-button; button
		// 3 unscrolled is tapped at y 164.
		Touch.tap(editor, PANEL_X, (id - 1) * 60 + 44 + panelY);
	}

	/**
	 * Adds a metal piece with panel button 2 and returns the entry under the largest key, which is
	 * the newest one because keys count up from 0 in order of addition, as the panel test shows.
	 */
	private MetalEntity addMetal(EditorActivity editor) {
		tapPanelButton(editor, 2, 0);
		return (MetalEntity) editor.mEntity.get(Collections.max(editor.mEntity.keySet()));
	}

	/**
	 * Builds one MotionEvent with pointer ids 0 and 1 at the two points and dispatches it to the
	 * first child of the content view. For POINTER_DOWN and POINTER_UP the caller puts the pointer
	 * index into the action's upper bits.
	 */
	private void pinch(EditorActivity editor, int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x1;
			coords[i].y = i == 0 ? y0 : y1;
		}
		// After the coords come metaState 0, buttonState 0, xPrecision and yPrecision 1, and then
		// deviceId, edgeFlags, source and flags, all 0.
		MotionEvent event = MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
	}

	/**
	 * Depth-first search for the first EditText in a view tree; returns null if there is none.
	 */
	private static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEditText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Types into the level selector that a side button opened, and presses OK. */
	private void enterLevel(String text) {
		// The latest dialog must be the level selector that the side-button tap just opened.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		findEditText(dialog.getWindow().getDecorView()).setText(text);
		// performClick runs the OK listener, which parses the trimmed text; an empty or
		// non-numeric entry makes it return without opening or saving.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The pattern requires type to be the first attribute after a single space, which is how the
	 * saved entity lines are written; sorting lets the result be compared with types() regardless
	 * of order.
	 */
	private static List<String> typesInFile(String text) {
		List<String> types = new ArrayList<String>();
		Matcher m = Pattern.compile("<entity type=\"(\\w+)\"").matcher(text);
		while (m.find()) {
			types.add(m.group(1));
		}
		Collections.sort(types);
		return types;
	}

	/**
	 * Sorted types of the editor's current entities, for comparison with typesInFile.
	 */
	private static List<String> types(EditorActivity editor) {
		List<String> types = new ArrayList<String>();
		for (BaseEntity e : editor.mEntity.values()) {
			types.add(e.getType());
		}
		Collections.sort(types);
		return types;
	}

	private String asset(EditorActivity editor, String name) throws Exception {
		try (InputStream in = editor.getAssets().open(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Taps the eleven panel buttons in order and checks that each adds the expected class and
	 * texture at (100, 300) under key id - 1.
	 */
	@Test
	public void panelButtonsAddTheirElementsSelectedAndADragOnThePanelAddsNothing() {
		EditorActivity editor = editor();
		Class<?>[] classes = { BallEntity.class, MetalEntity.class, RemoveableEntity.class, RemoveableEntity.class,
				EndPointEntity.class, GroundEntity.class, AdditionalEntity.class, AdditionalEntity.class,
				MetalEntity.class, FanEntity.class, RemoveableBarrelEntity.class };
		String[] textures = { "txBall", "txMetal", "txBoard1", "txBox2", "txCell", "txGrass1", "txGrass2", "txGrass3",
				"txMetal2", "txFan", "txBarrel1" };
		float panelY = 0;
		for (int id = 1; id <= 11; id++) {
			// Buttons 8 to 11 lie below the screen, so the panel is scrolled before button 8, and
			// that scroll must add no entity: 7 entities before the drag, 7 after.
			if (id == 8) {
				// the lower buttons lie below the screen: scroll the panel up first
				Touch.drag(editor, PANEL_X, 400, 0, -40, 6);
				// Four slots of 60 move button 8's slot from y 440 to y 200.
				panelY = -240;
				assertEquals(panelY, editor.mHUD.getChild(0).getY(), 0.01);
				assertEquals("the drag added nothing", 7, editor.mEntity.size());
			}
			tapPanelButton(editor, id, panelY);
			BaseEntity added = editor.mEntity.get(id - 1);
			assertEquals(classes[id - 1], added.getClass());
			assertEquals(textures[id - 1], added.getTexture());
			assertEquals(100, added.getPositionX(), 0.01);
			assertEquals(300, added.getPositionY(), 0.01);
		}
		// A selected piece is tinted red, with green 0; the earlier metal at key 8 is back to
		// green 1, so each addition moves the selection to the new piece.
		assertEquals("the last one added is selected (red)", 0,
				((RemoveableBarrelEntity) editor.mEntity.get(10)).mSprite.getGreen(), 0.001);
		assertEquals(1, ((MetalEntity) editor.mEntity.get(8)).mSprite.getGreen(), 0.001);
	}

	@Test
	public void touchSelectsDragMovesOnTheGridPinchScalesAndRotatesTapUnselects() {
		EditorActivity editor = editor();
		MetalEntity metal = addMetal(editor);
		// Adding a piece selects it, so this tap on empty space is what clears the selection.
		Touch.tap(editor, 500, 100);
		assertEquals("a tap on empty space unselects", 1, metal.mSprite.getGreen(), 0.001);

		// Starts the drag at (124, 324), the centre of the piece at (100, 300), and moves it by
		// (33, 17).
		Touch.drag(editor, 124, 324, 33, 17, 1);
		assertEquals("selected", 0, metal.mSprite.getGreen(), 0.001);
		// the point (157, 341) snaps to (156, 340) and becomes the centre of the 48 x 48 sprite
		assertEquals(132, metal.getPositionX(), 0.01);
		assertEquals(316, metal.getPositionY(), 0.01);

		// Finger 0 goes down at (600, 200) and finger 1 at (300, 200), so the fingers start level
		// and 300 apart.
		Touch.event(editor, MotionEvent.ACTION_DOWN, 600, 200);
		pinch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600, 200, 300, 200);
		// The expected values fit a scale taken from the horizontal spread, 450 / 300, and a
		// rotation taken from finger 0's 20-pixel rise. The straight-line distance, about 450.4,
		// would fall outside the 0.001 tolerance.
		pinch(editor, MotionEvent.ACTION_MOVE, 750, 180, 300, 200);
		assertEquals("spread from 300 to 450", 1.5f, metal.getScale(), 0.001);
		assertEquals("first finger rose 20", 20, metal.getRotation(), 0.001);
		// Finger 1 lifts first, then finger 0 ends the gesture with ACTION_UP.
		pinch(editor, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 750, 180, 300, 200);
		Touch.event(editor, MotionEvent.ACTION_UP, 750, 180);
		assertEquals("lifting the fingers after a pinch keeps the selection", 0, metal.mSprite.getGreen(), 0.001);
	}

	@Test
	public void binDeletesTheSelectedEntity() {
		EditorActivity editor = editor();
		MetalEntity metal = addMetal(editor);
		// The piece from addMetal is still selected, so the bin acts on it and also detaches its
		// sprite from the scene.
		Touch.tap(editor, SIDE_X, BIN_Y);
		assertTrue(editor.mEntity.isEmpty());
		assertNull(metal.mSprite.getParent());
	}

	@Test
	public void dragOnEmptySpaceScrollsTheView() {
		EditorActivity editor = editor();
		Touch.drag(editor, 500, 200, -40, 0, 1);
		// The camera starts centred at 400, half of the 800 width; a 40-pixel drag to the left
		// moves it only 10 to the right.
		assertEquals(410, editor.mCamera.getCenterX(), 0.01);
	}

	/**
	 * The second open must replace the first level rather than add to it, so the types equal level
	 * 2's exactly and entityData keeps the same count as the entity map.
	 */
	@Test
	public void openLoadsOnlyTheChosenLevelAndAnEmptyEntryDoesNothing() throws Exception {
		EditorActivity editor = editor();
		Touch.tap(editor, SIDE_X, OPEN_Y);
		enterLevel("1");
		assertEquals("decorations come back as decorations", typesInFile(asset(editor, "level/level1.lvl")), types(editor));

		Touch.tap(editor, SIDE_X, OPEN_Y);
		enterLevel("2");
		assertEquals(typesInFile(asset(editor, "level/level2.lvl")), types(editor));
		assertEquals(editor.mEntity.size(), editor.entityData.size());
		Touch.drag(editor, 500, 20, -40, 0, 1);
		// A repeated open must not speed up coasting: from 410 after the drag, 0.02 s of frames
		// brings the centre to 420 and no further.
		Touch.frames(0.02);
		assertEquals("after two opens the view still coasts one step a frame", 420, editor.mCamera.getCenterX(), 0.01);

		Touch.tap(editor, SIDE_X, OPEN_Y);
		// The selector ignores an empty entry, so level 2 stays loaded.
		enterLevel("");
		assertEquals(typesInFile(asset(editor, "level/level2.lvl")), types(editor));
	}

	/**
	 * Saves one snapped metal piece as level 7 and reads the file back both as XML and as raw
	 * text.
	 */
	@Test
	public void saveAsksForANumberAndWritesTheEntitiesOnScreen() throws Exception {
		EditorActivity editor = editor();
		addMetal(editor);
		Touch.drag(editor, 124, 324, 33, 17, 1);
		// LevelValues holds the tip in static fields. The &, quotes and angle brackets only parse
		// back unchanged if the save escaped them in the attributes.
		LevelValues.mTipTitle = "Tom & Jerry";
		LevelValues.mTipMessage = "Say \"hi\" <now>";
		Touch.tap(editor, SIDE_X, SAVE_Y);
		enterLevel("7");
		java.io.File file = new java.io.File(Environment.getExternalStorageDirectory(), "AAAAA/level7.lvl");
		String saved = new String(Files.readAllBytes(file.toPath()));
		Element tip = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getElementsByTagName("tip").item(0);
		assertEquals("Tom & Jerry", tip.getAttribute("title"));
		assertEquals("Say \"hi\" <now>", tip.getAttribute("message"));
		assertTrue(saved.contains("<option width=\"800\" height=\"480\""));
		// The entity line must match character for character, including the snapped position 132,
		// 316 and the default rotation and scale.
		assertTrue(saved.contains(
				"<entity type=\"metal\" x=\"132\" y=\"316\" rot=\"0.0\" scale=\"1.0\" texture=\"txMetal\" />"));
		assertEquals("Saved as level7.lvl", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * After a level has been opened, save writes straight to that number without the selector, so
	 * only the looper is idled here instead of calling enterLevel.
	 */
	@Test
	public void saveAfterOpenWritesThatLevelDirectly() throws Exception {
		EditorActivity editor = editor();
		Touch.tap(editor, SIDE_X, OPEN_Y);
		enterLevel("1");
		Touch.tap(editor, SIDE_X, SAVE_Y);
		shadowOf(Looper.getMainLooper()).idle();
		String saved = new String(Files.readAllBytes(
				new java.io.File(Environment.getExternalStorageDirectory(), "AAAAA/level1.lvl").toPath()));
		assertTrue(saved.contains("<tip title=\"Tip\" message=\"Tap the boxes to drop the puppy into the cell\" />"));
		// Level 1's tip and all its entity types survive the round trip from asset to editor to
		// saved file.
		assertEquals(typesInFile(asset(editor, "level/level1.lvl")), typesInFile(saved));
		assertEquals("Saved as level1.lvl", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Menu and Back each toggle the pause popup. The popup button at x 570 closes it, and the one
	 * at 270 finishes the editor and starts the main menu.
	 */
	@Test
	public void menuAndBackTogglePauseWhoseButtonsCloseItOrGoToTheMenu() {
		EditorActivity editor = editor();
		editor.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(editor.pauseText.isVisible());
		Touch.tap(editor, 570, 278);
		assertFalse(editor.mScene.hasChildScene());
		assertFalse(editor.pauseText.isVisible());

		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(editor.mScene.hasChildScene());
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(editor.mScene.hasChildScene());

		editor.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Touch.tap(editor, 270, 278);
		assertTrue(editor.isFinishing());
		Touch.next(editor, MainMenuActivity.class);
	}
}
