// Stand-in for AndEngine (GLES1): gives a particle a random velocity within the given ranges.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class VelocityInitializer implements IParticleInitializer {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityInitializer(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
		mMinX = pMinX;
		mMaxX = pMaxX;
		mMinY = pMinY;
		mMaxY = pMaxY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setVelocity(mMinX + MathUtils.RANDOM.nextFloat() * (mMaxX - mMinX),
				mMinY + MathUtils.RANDOM.nextFloat() * (mMaxY - mMinY));
	}
}
