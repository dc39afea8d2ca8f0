// Stand-in for AndEngine (GLES1): a sprite with a lifetime, a velocity and an acceleration.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class Particle extends Sprite {
	private final RectangleVertexBuffer mVertexBuffer;
	private float mLifeTime;
	private boolean mDead;
	private float mVelocityX, mVelocityY, mAccelerationX, mAccelerationY;

	public Particle(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion, new RectangleVertexBuffer());
	}

	public Particle(final float pX, final float pY, final TextureRegion pTextureRegion, final RectangleVertexBuffer pVertexBuffer) {
		super(pX, pY, pTextureRegion);
		mVertexBuffer = pVertexBuffer;
	}

	public RectangleVertexBuffer getVertexBuffer() { return mVertexBuffer; }
	public float getLifeTime() { return mLifeTime; }
	public boolean isDead() { return mDead; }
	public void setDead(final boolean pDead) { mDead = pDead; }
	public void setVelocity(final float pX, final float pY) { mVelocityX = pX; mVelocityY = pY; }
	public void setAcceleration(final float pX, final float pY) { mAccelerationX = pX; mAccelerationY = pY; }

	/** Makes a dead particle new again, for reuse. */
	public void reset() {
		mLifeTime = 0;
		mDead = false;
		setVelocity(0, 0);
		setAcceleration(0, 0);
		setColor(1, 1, 1, 1);
		setRotation(0);
		setScale(1);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!mDead) {
			mLifeTime += pSecondsElapsed;
			mVelocityX += mAccelerationX * pSecondsElapsed;
			mVelocityY += mAccelerationY * pSecondsElapsed;
			setPosition(mX + mVelocityX * pSecondsElapsed, mY + mVelocityY * pSecondsElapsed);
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
}
