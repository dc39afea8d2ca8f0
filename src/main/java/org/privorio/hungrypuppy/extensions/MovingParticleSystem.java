/*
 * Particle emitter built on a rectangle entity. It spawns particles at its own position,
 * optionally with a random scatter offset, at a rate picked anew each frame between a minimum and
 * a maximum. Particles live in a fixed-size array whose first mParticlesAlive slots hold the live
 * ones. Dead particles are swapped behind that boundary and later reset and reused. Each update
 * spawns first, then applies every modifier to each live particle and advances it. Separate
 * counters for initializers and modifiers drive the loops.
 */
package org.privorio.hungrypuppy.extensions;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.anddev.andengine.util.MathUtils;

public class MovingParticleSystem extends Rectangle {
	// ===========================================================
	// Fields
	// ===========================================================

	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();

	/**
	 * Pool sized to the maximum particle count. Slots stay null until first used, and live
	 * particles always sit at indices below mParticlesAlive.
	 */
	private final Particle[] mParticles;
	private int mParticlesAlive;
	/**
	 * Fractional spawn backlog carried between frames, so that low rates still produce particles.
	 */
	private float mParticlesDueToSpawn;

	private final float mMinRate;
	private final float mMaxRate;

	private final int mMaxParticles;
	private final TextureRegion mTextureRegion;

	/**
	 * Vertex buffer of the first particle created, shared by every later one.
	 */
	private RectangleVertexBuffer mSharedParticleVertexBuffer;

	private int mParticleInitializerCount;
	private int mParticleModifierCount;

	private boolean spawningEnabled;
	
	private boolean scatteringEnabled;
	private float mScatteringX;
	private float mScatteringY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MovingParticleSystem(final float pX, final float pY,
			final float pWidth, final float pHeight, final float pMinRate,
			final float pMaxRate, final int pMaxParticles,final float pScatteringX, final float pScatteringY,
			final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);

		this.mParticles = new Particle[pMaxParticles];
		this.mMinRate = pMinRate;
		this.mMaxRate = pMaxRate;
		this.mMaxParticles = pMaxParticles;
		this.mTextureRegion = pTextureRegion;
		this.spawningEnabled = true;
		
		this.mScatteringX = pScatteringX;
		this.mScatteringY = pScatteringY;
		
		// Scattering starts on only when either range is nonzero; setScatteringRange does not
		// change this flag afterwards.
		this.scatteringEnabled = pScatteringX!=0 || pScatteringY!=0 ;
	}
	
	public MovingParticleSystem(final float pX, final float pY,
			final float pWidth, final float pHeight, final float pMinRate,
			final float pMaxRate, final int pMaxParticles,
			final TextureRegion pTextureRegion) {
		// Both scatter ranges are zero here, so particles spawn exactly at the emitter position.
		this(pX, pY, pWidth, pHeight, pMinRate, pMaxRate, pMaxParticles, 0,0,pTextureRegion);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	
	
	public boolean isSpawningEnabled() {
		return spawningEnabled;
	}

	public void setSpawningEnabled(boolean spawningEnabled) {
		this.spawningEnabled = spawningEnabled;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		// Replaces the rectangle's own drawing: only live particles are drawn, highest index
		// first.
		final Particle[] particles = this.mParticles;

		for (int i = this.mParticlesAlive - 1; i >= 0; i--) {
			particles[i].onDraw(pGL, pCamera);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// While spawning is off, existing particles still update and die out.
		if (this.spawningEnabled) {
			this.spawnParticles(pSecondsElapsed);
		}

		final Particle[] particles = this.mParticles;
		final ArrayList<IParticleModifier> particleModifiers = this.mParticleModifiers;
		final int particleModifierCountMinusOne = this.mParticleModifierCount - 1;

		// The downward order matters for removal. A dead particle at i is swapped with the last
		// live one, which has a higher index and was already updated this frame, so no particle is
		// skipped or updated twice.
		for (int i = this.mParticlesAlive - 1; i >= 0; i--) {
			Particle particle = particles[i];

			for (int j = particleModifierCountMinusOne; j >= 0; j--) {
				particleModifiers.get(j).onUpdateParticle(particle);
			}
			particle.onUpdate(pSecondsElapsed);

			if (particle.isDead()) {
				this.mParticlesAlive--;
				particles[i] = particles[this.mParticlesAlive];
				particles[this.mParticlesAlive] = particle;
			}
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public MovingParticleSystem addParticleModifier(
			final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
		this.mParticleModifierCount++;
		return this;
	}
	
	public void setScatteringRange(final float pScatteringX, final float pScatteringY) {
		this.mScatteringX = pScatteringX;
		this.mScatteringY = pScatteringY;
	}
	
	public void setScatteringActive(final boolean scattering) {
		this.scatteringEnabled = scattering;
	}

	public void removeParticleModifier(
			final IParticleModifier pParticleModifier) {
		// Expects a modifier that was added earlier: the counter is decremented regardless, and
		// the loops rely on it matching the list size.
		this.mParticleModifierCount--;
		this.mParticleModifiers.remove(pParticleModifier);
	}

	public MovingParticleSystem addParticleInitializer(
			final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
		this.mParticleInitializerCount++;
		return this;
	}

	public void removeParticleInitializer(
			final IParticleInitializer pParticleInitializer) {
		// Same rule as for modifiers: the counter must stay equal to the list size, since the
		// initializer loop reads from it.
		this.mParticleInitializerCount--;
		this.mParticleInitializers.remove(pParticleInitializer);
	}

	private void spawnParticles(final float pSecondsElapsed) {
		final float currentRate = this.determineCurrentRate();

		// Example: at 10 particles per second and 0.016 s per frame, 0.16 is added each frame, so
		// about one particle spawns every seventh frame.
		final float newParticlesThisFrame = currentRate * pSecondsElapsed;
		this.mParticlesDueToSpawn += newParticlesThisFrame;

		// Limited to the free slots. When the limit applies, the unspawned part stays in the
		// backlog until slots free up.
		final int particlesToSpawnThisFrame = Math.min(this.mMaxParticles
				- this.mParticlesAlive, (int) Math
				.floor(this.mParticlesDueToSpawn));
		this.mParticlesDueToSpawn -= particlesToSpawnThisFrame;

		for (int i = 0; i < particlesToSpawnThisFrame; i++) {
			this.spawnParticle();
		}
	}

	private void spawnParticle() {
		final Particle[] particles = this.mParticles;
		final int particlesAlive = this.mParticlesAlive;

		if (particlesAlive < this.mMaxParticles) {
			// The first slot past the live ones holds either a dead particle to reuse or null.
			Particle particle = particles[particlesAlive];
			
			float spawnX;
			if(scatteringEnabled) {
				 // nextFloat is in [0, 1), so the offset runs from -mScatteringX up to just under
				 // +mScatteringX.
				 spawnX = this.getX() + ((MathUtils.RANDOM.nextFloat() - 0.5f) * 2 * this.mScatteringX);
			} else {
				spawnX = this.getX();
			}
			
			float spawnY;
			if(scatteringEnabled) {
				 // Same offset rule as for X, using mScatteringY.
				 spawnY = this.getY() + ((MathUtils.RANDOM.nextFloat() - 0.5f) * 2 * this.mScatteringY);
			} else {
				spawnY = this.getY();
			}

			if (particle != null) {
				particle.reset();
				particle.setPosition(spawnX, spawnY);
			} else {
				// Slot 0 is always filled first, so the shared buffer is set before any later
				// particle needs it.
				if (particlesAlive == 0) {
					particle = new Particle(spawnX, spawnY,
							this.mTextureRegion);
					this.mSharedParticleVertexBuffer = particle
							.getVertexBuffer();
				} else {
					particle = new Particle(spawnX, spawnY,
							this.mTextureRegion, this.mSharedParticleVertexBuffer);
				}
				particles[particlesAlive] = particle;
			}
			

			// Particles copy the emitter's scale and blend functions at spawn; later changes to
			// the emitter do not reach particles already spawned.
			particle.setScale(this.getScaleX(), this.getScaleY());
			particle.setBlendFunction(this.mSourceBlendFunction,
					this.mDestinationBlendFunction);

			final ArrayList<IParticleInitializer> particleInitializers = this.mParticleInitializers;
			// Initializers run first, then the modifiers' own initialization, each in reverse
			// order of adding.
			for (int i = this.mParticleInitializerCount - 1; i >= 0; i--) {
				particleInitializers.get(i).onInitializeParticle(particle);
			}

			final ArrayList<IParticleModifier> particleModifiers = this.mParticleModifiers;
			for (int i = this.mParticleModifierCount - 1; i >= 0; i--) {
				particleModifiers.get(i).onInitializeParticle(particle);
			}

			// Incremented last, so the particle counts as live only once it is fully set up.
			this.mParticlesAlive++;
		}
	}

	private float determineCurrentRate() {
		// Equal bounds give a fixed rate. Otherwise a uniform value in [min, max) is drawn on
		// every frame.
		if (this.mMinRate == this.mMaxRate) {
			return this.mMinRate;
		} else {
			return this.mMinRate + MathUtils.RANDOM.nextFloat()
					* (this.mMaxRate - this.mMinRate);
		}
	}
}
