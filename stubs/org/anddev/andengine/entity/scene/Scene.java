// Stand-in for AndEngine (GLES1): the scene, with its background, child scene, touch areas and touch listener.
package org.anddev.andengine.entity.scene;

import android.util.SparseArray;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private IBackground mBackground;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate, mChildSceneModalTouch;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final SparseArray<ITouchArea> mTouchAreaBindings = new SparseArray<ITouchArea>();
	private boolean mTouchAreaBindingEnabled;
	private boolean mFrontToBack;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public void setBackground(final IBackground pBackground) { mBackground = pBackground; }
	/** Nothing is drawn, so there is no background to leave out. */
	public void setBackgroundEnabled(final boolean pEnabled) { }

	public boolean hasChildScene() { return mChildScene != null; }
	public void clearChildScene() { mChildScene = null; }

	/** A modal-update child scene freezes this scene; a modal-touch one takes all of its touches. */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		// pModalDraw is ignored here because nothing is drawn; in AndEngine a modal-draw child
		// scene stops this scene and its background from drawing.
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return mTouchAreas.remove(pTouchArea); }
	public void clearTouchAreas() { mTouchAreas.clear(); mTouchAreaBindings.clear(); }
	public void setTouchAreaBindingEnabled(final boolean pEnabled) { mTouchAreaBindingEnabled = pEnabled; }
	public void setOnAreaTouchTraversalFrontToBack() { mFrontToBack = true; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Child scene first; then the area bound to this pointer (move and up); then the touch areas that contain the
	 * point, back to front in registration order unless front to back was set; then the scene touch listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (mChildScene != null && (mChildScene.onSceneTouchEvent(pSceneTouchEvent) || mChildSceneModalTouch)) {
			return true;
		}
		final int action = pSceneTouchEvent.getAction();
		final boolean down = action == TouchEvent.ACTION_DOWN || action == TouchEvent.ACTION_POINTER_DOWN;
		final int pointerID = pSceneTouchEvent.getPointerID();
		final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		if (mTouchAreaBindingEnabled && !down) {
			final ITouchArea bound = mTouchAreaBindings.get(pointerID);
			if (bound != null) {
				if (action != TouchEvent.ACTION_MOVE) {
					mTouchAreaBindings.remove(pointerID);
				}
				if (onAreaTouchEvent(pSceneTouchEvent, x, y, bound)) {
					return true;
				}
			}
		}
		final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		for (int i = 0; i < areas.size(); i++) {
			final ITouchArea area = areas.get(mFrontToBack ? areas.size() - 1 - i : i);
			if (area.contains(x, y) && onAreaTouchEvent(pSceneTouchEvent, x, y, area)) {
				if (mTouchAreaBindingEnabled && down) {
					mTouchAreaBindings.put(pointerID, area);
				}
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final float pX, final float pY, final ITouchArea pArea) {
		final float[] local = pArea.convertSceneToLocalCoordinates(pX, pY);
		return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	public interface ITouchArea {
		boolean contains(float pX, float pY);

		float[] convertSceneToLocalCoordinates(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	public interface IOnAreaTouchListener {
		boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
