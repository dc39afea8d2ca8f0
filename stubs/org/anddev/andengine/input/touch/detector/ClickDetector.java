// Stand-in for AndEngine (GLES1): reports a click when an up follows its down within 200 ms.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ClickDetector {
	private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS = 200;
	private final IClickDetectorListener mListener;
	private long mDownTime = Long.MIN_VALUE;

	public ClickDetector(final IClickDetectorListener pListener) {
		mListener = pListener;
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final long time = pTouchEvent.getMotionEvent().getEventTime();
		// A down and a slow up return false here; AndEngine returns true for both.
		if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			mDownTime = time;
		} else if (pTouchEvent.getAction() == TouchEvent.ACTION_UP && time - mDownTime <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS) {
			mDownTime = Long.MIN_VALUE;
			mListener.onClick(this, pTouchEvent);
			return true;
		}
		return false;
	}

	public interface IClickDetectorListener {
		void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent);
	}
}
