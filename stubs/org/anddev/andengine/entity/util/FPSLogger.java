// Stand-in for AndEngine (GLES1): logs the frame rate once a second.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.util.Debug;

public class FPSLogger extends FPSCounter {
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mSecondsElapsed >= 1) {
			Debug.d(String.format("FPS: %.2f", getFPS()));
			reset();
		}
	}
}
