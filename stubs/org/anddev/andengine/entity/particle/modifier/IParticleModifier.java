// Stand-in for AndEngine (GLES1): changes a particle each frame.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier extends IParticleInitializer {
	void onUpdateParticle(Particle pParticle);
}
