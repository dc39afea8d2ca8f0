/*
 * Holds the image asset names and parallax factors of the back, mid and front background layers in
 * public fields, which the package-private constructor sets.
 */
package org.privorio.hungrypuppy.background;

public class BackgroundData
{
	public String mBackTextureName;
	public String mMidTextureName;
	public String mFrontTextureName;
	
	/**
	 * Each factor multiplies the parallax value for its layer, so 0 keeps that layer fixed.
	 */
	public float mBackTextureFactor;
	public float mMidTextureFactor;
	public float mFrontTextureFactor;

	BackgroundData(String backTextureName, String midTextureName,String frontTextureName, float backTextureFactor, float midTextureFactor, float frontTextureFactor)
	{
		this.mBackTextureName = backTextureName;
		this.mMidTextureName = midTextureName;
		this.mFrontTextureName = frontTextureName;
		this.mBackTextureFactor = backTextureFactor;
		this.mMidTextureFactor = midTextureFactor;
		this.mFrontTextureFactor = frontTextureFactor;
	}
}
