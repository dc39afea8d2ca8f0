// Stand-in for AndEngine (GLES1): a plain entity with children, transform, colour and update handlers; it draws nothing.
package org.anddev.andengine.entity;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;

public class Entity {
	protected float mX, mY;
	protected float mRotation, mRotationCenterX, mRotationCenterY;
	protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected boolean mVisible = true;
	private Object mUserData;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setPosition(final float pX, final float pY) { mX = pX; mY = pY; }
	public float getRotation() { return mRotation; }
	public void setRotation(final float pRotation) { mRotation = pRotation; }
	public void setRotationCenterY(final float pY) { mRotationCenterY = pY; }
	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }
	public void setScale(final float pScale) { setScale(pScale, pScale); }
	public void setScale(final float pScaleX, final float pScaleY) { mScaleX = pScaleX; mScaleY = pScaleY; }
	public float getGreen() { return mGreen; }
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }
	public void setColor(final float pRed, final float pGreen, final float pBlue) { mRed = pRed; mGreen = pGreen; mBlue = pBlue; }
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) { setColor(pRed, pGreen, pBlue); mAlpha = pAlpha; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }
	public void setUserData(final Object pUserData) { mUserData = pUserData; }
	public Entity getParent() { return mParent; }
	public int getChildCount() { return mChildren.size(); }
	public Entity getChild(final int pIndex) { return mChildren.get(pIndex); }

	public void attachChild(final Entity pEntity) {
		pEntity.detachSelf();
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (pEntity == null || !mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public void detachChildren() {
		for (final Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	/** No entity modifiers exist in this stand-in, so there is nothing to clear. */
	public void clearEntityModifiers() {
	}

	public final void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/** Runs the update handlers, then the children, over copies so a handler may change either list. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (final Entity child : new ArrayList<Entity>(mChildren)) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	public void onDraw(final GL10 pGL, final Camera pCamera) {
		if (mVisible) {
			onManagedDraw(pGL, pCamera);
		}
	}

	/** Nothing is drawn: the stand-in has no renderer. */
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
	}

	/** Local point to parent: scale about the scale centre, rotate about the rotation centre, then translate. */
	private float[] toParent(final float pX, final float pY) {
		final float sx = mScaleCenterX + (pX - mScaleCenterX) * mScaleX;
		final float sy = mScaleCenterY + (pY - mScaleCenterY) * mScaleY;
		final double a = Math.toRadians(mRotation);
		final float dx = sx - mRotationCenterX, dy = sy - mRotationCenterY;
		return new float[] { mX + mRotationCenterX + (float) (dx * Math.cos(a) - dy * Math.sin(a)),
				mY + mRotationCenterY + (float) (dx * Math.sin(a) + dy * Math.cos(a)) };
	}

	/**
	 * Each call here returns a new array, and so does convertSceneToLocalCoordinates. AndEngine's
	 * versions write into one shared array that the next call overwrites, so code that keeps a
	 * result across two calls can behave differently there.
	 */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] p = toParent(pX, pY);
		return mParent == null ? p : mParent.convertLocalToSceneCoordinates(p[0], p[1]);
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		final double a = Math.toRadians(-mRotation);
		final float dx = p[0] - mX - mRotationCenterX, dy = p[1] - mY - mRotationCenterY;
		final float rx = mRotationCenterX + (float) (dx * Math.cos(a) - dy * Math.sin(a));
		final float ry = mRotationCenterY + (float) (dx * Math.sin(a) + dy * Math.cos(a));
		return new float[] { mScaleCenterX + (rx - mScaleCenterX) / mScaleX, mScaleCenterY + (ry - mScaleCenterY) / mScaleY };
	}
}
