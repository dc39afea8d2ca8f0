/*
 * Barrel-shaped level object made of one sprite and a dynamic circular Box2D body. CreateScene
 * builds and attaches the sprite. ApplyPhysics must run after it because it builds the body from
 * that sprite. The getters read position, rotation and scale back from the sprite. When not in
 * touchable mode, lifting a finger on the sprite adds a point to the game's score and removes both
 * the body and the sprite.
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
import org.privorio.hungrypuppy.GameActivity;
import org.privorio.hungrypuppy.editor.EditorConstants;

public class RemoveableBarrelEntity extends BaseEntity {

	/**
	 * Type tag returned by getType for every instance; it is static but not final.
	 */
	public static String mType = "removeableBarrel";

	private PhysicsConnector mPhysicsConnector;
	private Body mBody;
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
		// Reports only the X scale; SetSpriteScale applies one value to both axes.
		return mSprite.getScaleX();
	}

	@Override
	public String getTexture() {
		return mTexture;
	}
	
	@Override
	public Body getBody() {
		return mBody;
	}
	
	@Override
	public int getOrder() {
		return 10;
	}

	public RemoveableBarrelEntity(BaseActivity activity, int id) {
		super(activity, id);
	}

	@Override
	public void SetSpritePosition(float x, float y) {

		// Snaps to the editor grid by truncating toward zero, then centres the sprite on the
		// snapped point. With a step of 10, x = 37 gives 30 and x = -37 gives -30, and a 40-wide
		// sprite then gets its left edge at 10.
		float posX = (int) (x / EditorConstants.EDITOR_STEP) * EditorConstants.EDITOR_STEP;
		float posY = (int) (y / EditorConstants.EDITOR_STEP) * EditorConstants.EDITOR_STEP;

		mSprite.setPosition(posX - mSprite.getWidth() / 2, posY
				- mSprite.getHeight() / 2);

	}

	@Override
	public void SetSpriteRotation(float x) {
		mSprite.setRotation(x);
	}

	@Override
	public void SetSpriteScale(float s) {
		mSprite.setScale(s);
	}

	@Override
	public void SetSpriteColor(float r, float g, float b) {
		mSprite.setColor(r, g, b);
	}

	@Override
	public void CreateScene(int x, int y, float rot, float scale,
			String texture, boolean touchable) {

		// Base setup runs first. mSprite exists only after this method, so every getter and setter
		// in this class needs CreateScene to have run.
		super.CreateScene(x, y, rot, scale, texture, touchable);

		// Einen anderen Sprite einsetzen beim spiel
		if (touchable) {
			mSprite = new Sprite(x, y, mActivity.getTextureContainer()
					.GetTextureByName(texture)) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// In touchable mode, touches go to the inherited OnAreaTouched handler.
					return OnAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}
			};
			mActivity.getScene().registerTouchArea(mSprite);
		} else {
			mSprite = new Sprite(x, y, mActivity.getTextureContainer()
					.GetTextureByName(texture)) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Only a finger lift scores and removes the barrel, and this needs mActivity
					// to be a GameActivity for the cast. Down and move events return false.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						((GameActivity) mActivity).mScoreSystem.AddScore(1);
						DeleteEntityPhysics();
						DeleteEntity();
						return true;
					} else {
						return false;
					}

				}
			};
			mActivity.getScene().registerTouchArea(mSprite);
		}

		// The sprite is built at the raw x, y with no grid snapping or centring; only rotation and
		// scale are applied here.
		SetSpriteRotation(rot);
		SetSpriteScale(scale);

		mActivity.getScene().attachChild(mSprite);
	}

	@Override
	public void ApplyPhysics() {

		// create fixture
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0.3f,
				0.4f, 0.7f);
		// The fixture uses density 0.3, elasticity 0.4 and friction 0.7. The circle body takes its
		// placement and size from the sprite as it is at this moment.
		mBody = PhysicsFactory.createCircleBody(mActivity.getPhysicsWorld(),
				mSprite, BodyDef.BodyType.DynamicBody, wallFixtureDef);
		// With both flags true, the connector copies the body's position and rotation onto the
		// sprite on each physics step.
		mPhysicsConnector = new PhysicsConnector(mSprite, mBody, true, true);

		// The body is also stored as the sprite's user data, so code that starts from the sprite
		// can reach it.
		mSprite.setUserData(mBody);
		mActivity.getPhysicsWorld().registerPhysicsConnector(mPhysicsConnector);
	}

	public void DeleteEntityPhysics() {
		// The connector is found through the world by the sprite, not taken from the field. If
		// none is registered, because ApplyPhysics never ran or the body was already removed,
		// nothing happens.
		final PhysicsConnector physicsConnector = mActivity
				.getPhysicsWorld().getPhysicsConnectorManager()
				.findPhysicsConnectorByShape(mSprite);
		if (physicsConnector != null) {
			mActivity.getPhysicsWorld().unregisterPhysicsConnector(
					physicsConnector);
			mActivity.getPhysicsWorld().destroyBody(
					physicsConnector.getBody());
		}
	}

	@Override
	public void DeleteEntity() {
		// Removes only the sprite from touch handling and from the scene; the body is handled by
		// DeleteEntityPhysics.
		mActivity.getScene().unregisterTouchArea(mSprite);
		mActivity.getScene().detachChild(mSprite);
	}
}
