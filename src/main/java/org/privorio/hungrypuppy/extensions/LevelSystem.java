/*
 * Stores level progress in the private "game" preferences: the highest level unlocked and how many
 * levels have been skipped. Each static method reads or writes these values directly, so no state
 * is held in memory.
 */
package org.privorio.hungrypuppy.extensions;

import android.content.Context;
import android.content.SharedPreferences;

public class LevelSystem {

	private static final String gamePrefString = "game"; // werteTabelle
	private static final String gamePrefLevelValueString = "level"; // bester
																	// lvlWert

	private final static String gamePrefLevelSkippedString = "skipped"; // anzahl
																		// übersprungener
																		// Level
	private final static int levelSkipCount = 2; // anzahl der level die
													// übersprungen werden
													// können

	public static int GetMaxLevel(Context context) {
		SharedPreferences settings = context.getSharedPreferences(gamePrefString,
				Context.MODE_PRIVATE);
		// Returns 1 when nothing has been stored yet.
		return settings.getInt(gamePrefLevelValueString, 1);
	}

	public static void SetLevel(Context context, int level) {
		SharedPreferences settings = context.getSharedPreferences(gamePrefString,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(gamePrefLevelValueString, level);
		editor.commit();
	}

	public static int GoToNextLevel(Context context, int currentLevel) {
		int currentMaxLevel = LevelSystem.GetMaxLevel(context);
		currentLevel = currentLevel + 1;
		// Only raises the stored maximum. With 3 stored and currentLevel 5, it returns 6 and
		// stores 6; with currentLevel 1, it returns 2 and leaves 3.
		if (currentMaxLevel < currentLevel) {
			LevelSystem.SetLevel(context, currentLevel);
		}
		return currentLevel;
	}

	public static boolean SkipLevel(Context context, int currentLevel) {
		if (LevelSystem.CanSkipLevel(context)) {
			// The next level number returned here is discarded, so the caller must work it out
			// itself. The skip counter is shared across all levels.
			GoToNextLevel(context, currentLevel);
			SharedPreferences settings = context.getSharedPreferences(gamePrefString,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			int value = settings.getInt(gamePrefLevelSkippedString,0) + 1;
			editor.putInt(gamePrefLevelSkippedString, value);
			editor.commit();
			return true;
		}
		return false;
	}

	public static boolean CanSkipLevel(Context context) {
		SharedPreferences settings = context.getSharedPreferences(gamePrefString,
				Context.MODE_PRIVATE);
		// A count of 0 or 1 allows a skip; from 2 on, skipping is refused, and no method here
		// lowers the count.
		return settings.getInt(gamePrefLevelSkippedString,0) < levelSkipCount;
	}

}
