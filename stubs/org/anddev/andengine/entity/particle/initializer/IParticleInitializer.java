// Stand-in for AndEngine (GLES1): sets a particle's start values when it spawns.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleInitializer {
	void onInitializeParticle(Particle pParticle);
}
