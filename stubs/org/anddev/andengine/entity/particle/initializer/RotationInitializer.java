// Stand-in for AndEngine (GLES1): gives a particle a random rotation within the given range.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class RotationInitializer implements IParticleInitializer {
	private final float mMin, mMax;

	public RotationInitializer(final float pMin, final float pMax) {
		mMin = pMin;
		mMax = pMax;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setRotation(mMin + MathUtils.RANDOM.nextFloat() * (mMax - mMin));
	}
}
