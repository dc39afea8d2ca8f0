/*
 * Tracks points and play time for one level and turns them into a final score. The best score per
 * level is kept in the private "Score" preferences under keys such as "lvl3".
 */
package org.privorio.hungrypuppy.extensions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.privorio.hungrypuppy.GameConstants;
import org.privorio.hungrypuppy.levelloader.LevelValues;

public class ScoreSystem {

	private int mMaxScore;
	private int mScore;
	private boolean firstTouch;
	private long mTime;

	public ScoreSystem() {
		mMaxScore = GameConstants.MAX_SCORE;
		firstTouch = false;
		mScore = 0;
		// The clock starts at construction and restarts at the first AddScore.
		mTime = System.currentTimeMillis();
	}

	public void AddScore(int score) {
		// set time if first touch
		if (!firstTouch)
			mTime = System.currentTimeMillis();
		firstTouch = true;

		// score
		mScore += score;
	}

	public int GetScoreSummary() {
		long gameTime = System.currentTimeMillis() - mTime;
		// Both elapsed time and collected points lower the result. For instance, a maximum of
		// 10000, a time factor of 0.1, 20000 ms and 3 points give 10000 - 2000 - 300 = 7700. A
		// negative result becomes 0.
		int score = (int) (mMaxScore - gameTime * LevelValues.mScoreIndex) - (mScore * 100);
		if (score < 0)
			score = 0;
		return score;
	}

	public int SaveBestScore(Activity activity, int levelId) {
		int score = GetScoreSummary();

		// load from sharedprefs
		String levelName = "lvl" + levelId;
		SharedPreferences settings = activity.getSharedPreferences("Score",
				Context.MODE_PRIVATE);
		int oldScore = settings.getInt(levelName, 0);

		// if new score, save
		if (score > oldScore) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(levelName, score);
			editor.commit();
		}

		return score;
	}

	public int GetLevelScore(Activity activity, int levelId) {
		// load from sharedprefs
		String levelName = "lvl" + levelId;
		SharedPreferences settings = activity.getSharedPreferences("Score",
				Context.MODE_PRIVATE);
		// Returns 0 for a level with no saved score.
		return settings.getInt(levelName, 0);
	}

}
