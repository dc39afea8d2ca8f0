/*
 * Pairs a button texture with the element type number that the button creates.
 */
package org.privorio.hungrypuppy.editor;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class EditorButton
{
	EditorButton(TextureRegion textureRegion, int ID)
	{
		mTextureRegion = textureRegion;
		mID = ID;
	}
	
	public TextureRegion mTextureRegion;
	public int mID;
}
