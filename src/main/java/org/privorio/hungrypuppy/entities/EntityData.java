/*
 * Holds one placed entity's saved values (type key, integer position, texture name, scale and
 * rotation) for EntityHelper to rebuild into a scene entity.
 */
package org.privorio.hungrypuppy.entities;

public class EntityData {
	public String mType;
	public int mX;
	public int mY;
	public String mTexture;
	public float mScale;
	public float mRot;
	
	public EntityData(String type,int x,int y, String texture, float scale, float rot) {
		this.mType = type;
		this.mX = x;
		this.mY = y;
		this.mTexture = texture;
		this.mScale = scale;
		this.mRot = rot;
	}
	
}
