// Stand-in for AndEngine (GLES1): the visible rectangle of the scene, with its HUD.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {
	private final float mInitialX, mInitialY;
	private float mMinX, mMaxX, mMinY, mMaxY;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mInitialX = pX;
		mInitialY = pY;
		mMinX = pX;
		mMaxX = pX + pWidth;
		mMinY = pY;
		mMaxY = pY + pHeight;
	}

	public float getMinX() { return mMinX; }
	public float getMaxX() { return mMaxX; }
	public float getMinY() { return mMinY; }
	public float getWidth() { return mMaxX - mMinX; }
	public float getCenterX() { return (mMinX + mMaxX) / 2; }
	public float getCenterY() { return (mMinY + mMaxY) / 2; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		offsetCenter(pCenterX - getCenterX(), pCenterY - getCenterY());
	}

	public void offsetCenter(final float pX, final float pY) {
		mMinX += pX;
		mMaxX += pX;
		mMinY += pY;
		mMaxY += pY;
	}

	/** Moves the camera back to where it was made. */
	public void reset() {
		offsetCenter(mInitialX - mMinX, mInitialY - mMinY);
	}

	public HUD getHUD() { return mHUD; }

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
	}
}
