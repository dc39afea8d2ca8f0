// Stand-in for AndEngine (GLES1): a sprite of one tile of a tiled region that steps through its tiles.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private long[] mFrameDurations;
	private int mFirstTile, mCurrentTile;
	private boolean mLoop, mAnimationRunning;
	private long mFrameTime;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		mFrameDurations = pFrameDurations;
		mFirstTile = mCurrentTile = pFirstTileIndex;
		mLoop = pLoop;
		mFrameTime = 0;
		mAnimationRunning = true;
	}

	public void startAnimation() { mAnimationRunning = mFrameDurations != null; }
	public void stopAnimation() { mAnimationRunning = false; }

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mAnimationRunning) {
			mFrameTime += (long) (pSecondsElapsed * 1000);
			while (mAnimationRunning && mFrameTime >= mFrameDurations[mCurrentTile - mFirstTile]) {
				mFrameTime -= mFrameDurations[mCurrentTile - mFirstTile];
				if (++mCurrentTile - mFirstTile == mFrameDurations.length) {
					mCurrentTile = mFirstTile;
					mAnimationRunning = mLoop;
				}
			}
		}
	}
}
