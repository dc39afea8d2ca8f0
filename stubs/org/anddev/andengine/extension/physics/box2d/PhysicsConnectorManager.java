// Stand-in for AndEngine's Box2D extension: the connectors of a physics world.
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	public PhysicsConnector findPhysicsConnectorByShape(final Shape pShape) {
		for (final PhysicsConnector connector : this) {
			if (connector.getShape() == pShape) {
				return connector;
			}
		}
		return null;
	}

	void onUpdate(final float pSecondsElapsed) {
		for (final PhysicsConnector connector : new ArrayList<PhysicsConnector>(this)) {
			connector.onUpdate(pSecondsElapsed);
		}
	}
}
