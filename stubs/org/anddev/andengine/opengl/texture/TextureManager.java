// Stand-in for AndEngine (GLES1): keeps the loaded texture atlases (nothing is uploaded: there is no GL).
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Collections;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final ArrayList<BitmapTextureAtlas> mTexturesLoaded = new ArrayList<BitmapTextureAtlas>();

	public boolean loadTexture(final BitmapTextureAtlas pTexture) {
		return !mTexturesLoaded.contains(pTexture) && mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final BitmapTextureAtlas... pTextures) {
		Collections.addAll(mTexturesLoaded, pTextures);
	}
}
