// Stand-in for AndEngine (GLES1): makes regions the size of their image assets, found under a shared base path.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	/**
	 * Unchecked; AndEngine throws unless this is empty or ends in '/'.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromSource(final BitmapTextureAtlas pAtlas, final IBitmapTextureAtlasSource pSource,
			final int pX, final int pY) {
		// The source is never placed on the atlas, unlike AndEngine, which adds it at pX, pY.
		return new TextureRegion(pAtlas, pX, pY, pSource.getWidth(), pSource.getHeight());
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pX, final int pY) {
		return createFromSource(pAtlas, new AssetBitmapTextureAtlasSource(pContext, sAssetBasePath + pAssetPath), pX, pY);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pX, final int pY, final int pTileColumns, final int pTileRows) {
		final IBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(pContext, sAssetBasePath + pAssetPath);
		return new TiledTextureRegion(pAtlas, pX, pY, source.getWidth(), source.getHeight(), pTileColumns, pTileRows);
	}
}
