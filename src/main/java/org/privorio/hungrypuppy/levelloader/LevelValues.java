package org.privorio.hungrypuppy.levelloader;

/**
 * Holds one level at a time. The option and tip handlers fill it on load, and saving writes it
 * back.
 */
public final class LevelValues 
{
	public static int mMapWidth;//map width
	public static int mMapHeight;//map height
	public static String mTipTitle;
	public static String mTipMessage;
	public static int mAdPosition;//ad position
	public static float mScoreIndex;
}
