// Stand-in for AndEngine (GLES1): changes a particle's colour over a window of its life.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ColorModifier extends BaseTimedModifier {
	private final float mFromRed, mToRed, mFromGreen, mToGreen, mFromBlue, mToBlue;

	public ColorModifier(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen,
			final float pFromBlue, final float pToBlue, final float pFromTime, final float pToTime) {
		super(pFromTime, pToTime);
		mFromRed = pFromRed;
		mToRed = pToRed;
		mFromGreen = pFromGreen;
		mToGreen = pToGreen;
		mFromBlue = pFromBlue;
		mToBlue = pToBlue;
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pPercentage) {
		pParticle.setColor(lerp(mFromRed, mToRed, pPercentage), lerp(mFromGreen, mToGreen, pPercentage),
				lerp(mFromBlue, mToBlue, pPercentage));
	}
}
