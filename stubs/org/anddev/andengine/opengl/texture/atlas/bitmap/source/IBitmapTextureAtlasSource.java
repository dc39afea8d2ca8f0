// Stand-in for AndEngine (GLES1): an image that can be placed on an atlas.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getWidth();

	int getHeight();
}
