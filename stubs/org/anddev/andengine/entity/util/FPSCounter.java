// Stand-in for AndEngine (GLES1): counts frames per second.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSCounter implements IUpdateHandler {
	protected float mSecondsElapsed;
	protected int mFrames;

	public float getFPS() {
		// Gives 0 at zero time; AndEngine divides regardless.
		return mSecondsElapsed == 0 ? 0 : mFrames / mSecondsElapsed;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mFrames++;
		mSecondsElapsed += pSecondsElapsed;
	}

	@Override
	public void reset() {
		mFrames = 0;
		mSecondsElapsed = 0;
	}
}
