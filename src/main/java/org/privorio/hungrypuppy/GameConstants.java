package org.privorio.hungrypuppy;

public class GameConstants {
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;

	/**
	 * A level's score before time and removed pieces are taken off. The menu's star bands lie
	 * 20000, 40000 and 60000 below it.
	 */
	public static final int MAX_SCORE = 100000;
}
