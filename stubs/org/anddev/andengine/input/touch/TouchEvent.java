// Stand-in for AndEngine (GLES1): a touch in scene coordinates, with the raw motion event behind it.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN;

	private final MotionEvent mMotionEvent;
	private float mX, mY;

	public TouchEvent(final MotionEvent pMotionEvent, final float pX, final float pY) {
		mMotionEvent = pMotionEvent;
		mX = pX;
		mY = pY;
	}

	/** The masked action of the motion event. */
	public int getAction() { return mMotionEvent.getActionMasked(); }
	public int getPointerID() { return mMotionEvent.getPointerId(mMotionEvent.getActionIndex()); }
	public float getX() { return mX; }
	public float getY() { return mY; }
	public MotionEvent getMotionEvent() { return mMotionEvent; }

	public void offset(final float pDeltaX, final float pDeltaY) {
		mX += pDeltaX;
		mY += pDeltaY;
	}
}
