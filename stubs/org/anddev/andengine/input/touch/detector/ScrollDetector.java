// Stand-in for AndEngine (GLES1): reports a scroll on down (distance 0), move and up, with the distance since the
// previous event.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector {
	private final IScrollDetectorListener mListener;
	private float mLastX, mLastY;

	public ScrollDetector(final IScrollDetectorListener pListener) {
		mListener = pListener;
	}

	protected float getX(final TouchEvent pTouchEvent) { return pTouchEvent.getX(); }
	protected float getY(final TouchEvent pTouchEvent) { return pTouchEvent.getY(); }

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final float x = getX(pTouchEvent), y = getY(pTouchEvent);
		switch (pTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			mLastX = x;
			mLastY = y;
			mListener.onScroll(this, pTouchEvent, 0, 0);
			return true;
		// Every move is reported at once, unlike AndEngine's ScrollDetector, which waits until the
		// pointer has moved a minimum distance.
		case TouchEvent.ACTION_MOVE:
		case TouchEvent.ACTION_UP:
		case TouchEvent.ACTION_CANCEL:
			final float dx = x - mLastX, dy = y - mLastY;
			mLastX = x;
			mLastY = y;
			mListener.onScroll(this, pTouchEvent, dx, dy);
			return true;
		default:
			return false;
		}
	}

	public interface IScrollDetectorListener {
		void onScroll(ScrollDetector pScrollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
	}
}
