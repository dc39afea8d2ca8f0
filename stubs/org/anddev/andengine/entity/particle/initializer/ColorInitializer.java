// Stand-in for AndEngine (GLES1): gives a particle a colour.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public class ColorInitializer implements IParticleInitializer {
	private final float mRed, mGreen, mBlue;

	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setColor(mRed, mGreen, mBlue);
	}
}
