// Stand-in for AndEngine's Box2D extension: wraps gdx-box2d's World, steps it each update and then moves the shapes of
// its connectors to their bodies.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	private static final int VELOCITY_ITERATIONS = 8, POSITION_ITERATIONS = 8;
	private final World mWorld;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() { return mPhysicsConnectorManager; }
	public void registerPhysicsConnector(final PhysicsConnector pConnector) { mPhysicsConnectorManager.add(pConnector); }
	public void unregisterPhysicsConnector(final PhysicsConnector pConnector) { mPhysicsConnectorManager.remove(pConnector); }
	public void clearPhysicsConnectors() { mPhysicsConnectorManager.clear(); }
	public Body createBody(final BodyDef pDef) { return mWorld.createBody(pDef); }
	public Joint createJoint(final JointDef pDef) { return mWorld.createJoint(pDef); }
	public void destroyBody(final Body pBody) { mWorld.destroyBody(pBody); }
	public void dispose() { mWorld.dispose(); }
}
