/*
 * Creates texture regions from the image files described by TextureData and keeps them by name,
 * plain regions in one table and tiled ones in another. Add loads each image into its own atlas
 * through the engine's texture manager; callers check ContainsKey and then use the getter that
 * matches the kind of region.
 */
package org.privorio.hungrypuppy.textures;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.util.Hashtable;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.privorio.hungrypuppy.BaseActivity;

public class EntityTextureContainer 
{		
	private Hashtable<String, TextureRegion> textureRegion = new Hashtable<String, TextureRegion>();
	private Hashtable<String, TiledTextureRegion> tiledTextureRegion = new Hashtable<String, TiledTextureRegion>();
	
	public void Add(BaseActivity activity, String name, TextureData textureData)
	{
		// The factory's asset base path is global to the engine, so it is set on every call,
		// matching the gfx/ prefix of the existence check below.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");//defaultly all assets are located here
		
		AssetManager mgr = null;
		
		// A null TextureData or file name is logged and nothing is added.
		if (textureData == null || textureData.mFileName == null)
		{
			Log.e("error", "texture name is null " + name);
			return;
		}
		else
		{
			mgr = activity.getResources().getAssets();
	   
			try 
			{
				// The stream is opened only to check that the asset exists, and closed again. A
				// failure is logged and loading continues anyway.
				mgr.open("gfx/" + textureData.mFileName).close();
			} 
			catch (IOException ex)
			{
				Log.e("error", "cannot load texture - " + textureData.mFileName);
			}
		}
				
		// Each texture gets its own atlas sized exactly to the TextureData width and height, with
		// the region placed at 0,0.
		final BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(textureData.mWidth, textureData.mHeight, textureData.mOption);
		activity.getEngine().getTextureManager().loadTexture(textureAtlas);
		
		// mTiles 0 makes a single region; mTiles 4, for example, cuts the image into 4 columns and
		// 1 row. Adding an existing name again replaces the earlier region only in the table that
		// receives the new one.
		if (textureData.mTiles == 0)
			textureRegion.put(name, BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, activity, textureData.mFileName, 0, 0));						
		else 
			tiledTextureRegion.put(name, BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, textureData.mFileName, 0, 0, textureData.mTiles, 1));						
	}

	public boolean ContainsKey(String name)
	{
		return textureRegion.containsKey(name) || tiledTextureRegion.containsKey(name);
	}
	
	public TextureRegion GetTextureByName(String name)
	{
		// Returns null for names stored only as tiled regions or not stored at all.
		return textureRegion.get(name);
	}
	
	public TiledTextureRegion GetTiledTextureByName(String name)
	{
		return tiledTextureRegion.get(name);
	}
}
