// Stand-in for AndEngine (GLES1): scales a particle over a window of its life.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ScaleModifier extends BaseTimedModifier {
	private final float mFrom, mTo;

	public ScaleModifier(final float pFrom, final float pTo, final float pFromTime, final float pToTime) {
		super(pFromTime, pToTime);
		mFrom = pFrom;
		mTo = pTo;
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pPercentage) {
		pParticle.setScale(lerp(mFrom, mTo, pPercentage));
	}
}
