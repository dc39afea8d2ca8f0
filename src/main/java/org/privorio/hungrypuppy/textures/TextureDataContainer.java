/*
 * Reads a texture list XML asset into a table of TextureData keyed by texture name, using the
 * engine's LevelLoader with a callback for each texture element. The table can then be looked up
 * one entry at a time or returned whole.
 */
package org.privorio.hungrypuppy.textures;

import java.io.IOException;
import java.util.Hashtable;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.level.LevelLoader.IEntityLoader;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;
import org.privorio.hungrypuppy.BaseActivity;
import org.privorio.hungrypuppy.levelloader.LevelLoaderConstants;

/*
 * contain all texture data
 */
public class TextureDataContainer 
{
	private Hashtable<String, TextureData> mTextureData = new Hashtable<String, TextureData>();
	
	/**
	 * Entries accumulate across calls, and a repeated name replaces the earlier entry. The
	 * filename resolves under level/, so "textures.xml" is read from level/textures.xml.
	 */
	public void ReadTextureData(BaseActivity activity, String filename)
	{
		final LevelLoader levelLoader = new LevelLoader();
		
		levelLoader.setAssetBasePath("level/");
		
		levelLoader.registerEntityLoader(LevelLoaderConstants.TAG_TEXTURES, new IEntityLoader() 
		{
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) 
			{

			}
		});
		
		levelLoader.registerEntityLoader(LevelLoaderConstants.TAG_TEXTURE, new IEntityLoader() 
		{
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) 
			{
				final String name = SAXUtils.getAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_TEXTURE_ATTRIBUTE_NAME);
				final String filename = SAXUtils.getAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_TEXTURE_ATTRIBUTE_FILE);
				final int w = SAXUtils.getIntAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_TEXTURE_ATTRIBUTE_WIDTH);
				final int h = SAXUtils.getIntAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_TEXTURE_ATTRIBUTE_HEIGHT);
				// The option string becomes a TextureOptions constant in the TextureData
				// constructor, where unknown names map to NEAREST_PREMULTIPLYALPHA.
				final String option = SAXUtils.getAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_TEXTURE_ATTRIBUTE_OPTION);
				// tiles must be present even for plain textures, where 0 marks a single region.
				final int tiles = SAXUtils.getIntAttributeOrThrow(pAttributes, LevelLoaderConstants.TAG_TEXTURE_ATTRIBUTE_TILES);
			
				mTextureData.put(name, new TextureData(filename, w, h, option, tiles));
			}
		});
		
		try {
			// A read failure is only logged, so the table may be left unchanged or only partly
			// filled.
			levelLoader.loadLevelFromAsset(activity, filename);
		} catch (final IOException e) {
			Debug.e(e);
		}
	}
	
	public TextureData GetTextureDataByName(String name)
	{
		return mTextureData.get(name);
	}
	
	public Hashtable<String, TextureData> GetAllTextureData()
	{
		// Returns the live table, not a copy, so changes made through it show up in later lookups.
		return mTextureData;
	}
}
