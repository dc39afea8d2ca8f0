// Stand-in for AndEngine (GLES1): a modifier that moves values from their start to their end over a window of a
// particle's life, and holds them at either end outside it.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public abstract class BaseTimedModifier implements IParticleModifier {
	private final float mFromTime, mToTime;

	protected BaseTimedModifier(final float pFromTime, final float pToTime) {
		mFromTime = pFromTime;
		mToTime = pToTime;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		onSetValue(pParticle, 0);
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float t = (pParticle.getLifeTime() - mFromTime) / (mToTime - mFromTime);
		onSetValue(pParticle, Math.max(0, Math.min(1, t)));
	}

	protected static float lerp(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}

	protected abstract void onSetValue(Particle pParticle, float pPercentage);
}
