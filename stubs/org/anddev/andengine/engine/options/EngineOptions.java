// Stand-in for AndEngine (GLES1): the options an engine is made with.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final Camera mCamera;

	/**
	 * Fullscreen, orientation and policy are ignored here; AndEngine's options store them.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mCamera = pCamera;
	}

	public TouchOptions getTouchOptions() { return mTouchOptions; }
	public Camera getCamera() { return mCamera; }

	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}
}
