// Stand-in for AndEngine (GLES1): gives a particle a fixed acceleration.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public class AccelerationInitializer implements IParticleInitializer {
	private final float mX, mY;

	public AccelerationInitializer(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setAcceleration(mX, mY);
	}
}
