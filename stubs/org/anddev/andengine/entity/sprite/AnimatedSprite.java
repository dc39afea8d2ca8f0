// Stand-in for AndEngine (GLES1): a sprite the size of one tile of a tiled region. With nothing drawn, its animation
// is only started and stopped.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private long[] mFrameDurations;
	private boolean mAnimationRunning;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		mFrameDurations = pFrameDurations;
		mAnimationRunning = true;
	}

	public void startAnimation() { mAnimationRunning = mFrameDurations != null; }
	public void stopAnimation() { mAnimationRunning = false; }
}
