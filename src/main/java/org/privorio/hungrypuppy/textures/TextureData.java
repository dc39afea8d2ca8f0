package org.privorio.hungrypuppy.textures;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.privorio.hungrypuppy.levelloader.LevelHelper;

/***
 * Texture data
 */
public class TextureData 
{
	public String mFileName;//file name of the texture
	public int mWidth;//texture width
	public int mHeight;//texture height
	public TextureOptions mOption;//texture option
	public int mTiles;//amount of tiles
	
	/**
	 * The option string is converted through LevelHelper, so null or unknown text becomes
	 * NEAREST_PREMULTIPLYALPHA. A tiles value of 0 means untiled.
	 */
	public TextureData(String filename, int w, int h, String option, int tiles)
	{
		mFileName = filename;
		mWidth = w;
		mHeight = h;
		mOption = LevelHelper.GetTextureOption(option);
		mTiles = tiles;
	}
}
