// Stand-in for AndEngine (GLES1): a scene laid out in camera coordinates, so it stays put while the camera moves.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene(final Camera pCamera) {
		mCamera = pCamera;
	}

	public void setCamera(final Camera pCamera) {
		mCamera = pCamera;
	}

	/** Takes scene coordinates, and hands its areas and listener camera coordinates. */
	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float dx = mCamera.getMinX(), dy = mCamera.getMinY();
		pSceneTouchEvent.offset(-dx, -dy);
		try {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		} finally {
			pSceneTouchEvent.offset(dx, dy);
		}
	}
}
