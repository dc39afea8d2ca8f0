/*
 * Dynamic box that falls and collides under physics, with its sprite driven by the simulated body.
 * CreateScene builds and attaches the sprite, forwarding touches to OnAreaTouched in editor mode
 * only. ApplyPhysics then creates a body matching the sprite's box and links the two. Of the
 * entities in this document, only this one returns a body from getBody, so it is the one FanEntity
 * can push.
 */
package org.privorio.hungrypuppy.entities;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.privorio.hungrypuppy.BaseActivity;
import org.privorio.hungrypuppy.editor.EditorConstants;

public class MetalEntity extends BaseEntity {
	public static String mType = "metal";
	public Sprite mSprite;

	@Override
	public String getType() {
		return mType;
	}

	@Override
	public float getWidth() {
		return mSprite.getWidth();
	}

	@Override
	public float getHeight() {
		return mSprite.getHeight();
	}

	@Override
	public float getPositionX() {
		return mSprite.getX();
	}

	@Override
	public float getPositionY() {
		return mSprite.getY();
	}

	@Override
	public float getRotation() {
		return mSprite.getRotation();
	}

	@Override
	public float getScale() {
		return mSprite.getScaleX();
	}

	@Override
	public String getTexture() {
		return mTexture;
	}

	@Override
	public Body getBody() {
		// Null until ApplyPhysics has run.
		return mBody;
	};

	@Override
	public int getOrder() {
		return 10;
	}

	private Body mBody;
	private PhysicsConnector mPhysicsConnector;

	public MetalEntity(BaseActivity activity, int ID) {
		super(activity, ID);
	}

	@Override
	public void SetSpritePosition(float sX, float sY) {
		int _x = (int) (sX / EditorConstants.EDITOR_STEP)
				* EditorConstants.EDITOR_STEP;
		int _y = (int) (sY / EditorConstants.EDITOR_STEP)
				* EditorConstants.EDITOR_STEP;
		mSprite.setPosition(_x - (mSprite.getWidth() / 2),
				_y - (mSprite.getHeight() / 2));
	}

	@Override
	public void SetSpriteRotation(float sR) {
		mSprite.setRotation(sR);
	}

	@Override
	public void SetSpriteScale(float sS) {
		mSprite.setScale(sS);
	}

	@Override
	public void SetSpriteColor(float sR, float sG, float sB) {
		mSprite.setColor(sR, sG, sB);
	}

	@Override
	public void CreateScene(int x, int y, float rotation, float scale,
			String texturename, boolean touchable) {
		super.CreateScene(x, y, rotation, scale, texturename, touchable);
		
		// Stores touchable and texturename into the BaseEntity fields after the base call;
		// getTexture returns mTexture.
		mTouchable = touchable;
		mTexture = texturename;
		
		// Editor modus
		if (touchable) {
			mSprite = new Sprite(x, y, mActivity.getTextureContainer()
					.GetTextureByName(texturename)) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					return MetalEntity.this.OnAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			mActivity.getScene().registerTouchArea(mSprite);
		}
		// Spiel mod
		else {
			mSprite = new Sprite(x, y, mActivity.getTextureContainer()
					.GetTextureByName(texturename));
		}

		SetSpriteRotation(rotation);
		SetSpriteScale(scale);
		mActivity.getScene().attachChild(mSprite);
	}

	@Override
	public void ApplyPhysics() {
		// Density 0.8, elasticity 0.4, friction 0.9.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0.8f,
				0.4f, 0.9f);

		mBody = PhysicsFactory.createBoxBody(mActivity.getPhysicsWorld(),
				mSprite, BodyDef.BodyType.DynamicBody, wallFixtureDef);
		// With both flags on, each physics step copies the body's position and rotation back to
		// the sprite, so the sprite follows the simulation rather than its own setters.
		mPhysicsConnector = new PhysicsConnector(mSprite, mBody, true, true);
		// The sprite's user data points back at its body, for code that only holds the sprite.
		mSprite.setUserData(mBody);
		mActivity.getPhysicsWorld().registerPhysicsConnector(mPhysicsConnector);

	}

	@Override
	public void DeleteEntity() {
		mActivity.getScene().unregisterTouchArea(mSprite);
		mActivity.getScene().detachChild(mSprite);
		System.gc();
	}

}
