/*
 * Places the level's endpoint sprite, which has no physics body. CreateScene builds a Sprite from
 * a named texture. When touchable, it forwards touches to BaseEntity.OnAreaTouched and registers
 * the sprite as a touch area. It then resets the colour to opaque white before attaching. Getters
 * read from the sprite, and SetSpritePosition snaps to the editor grid; all of them need
 * CreateScene to have run first.
 */
package org.privorio.hungrypuppy.entities;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.privorio.hungrypuppy.BaseActivity;
import org.privorio.hungrypuppy.editor.EditorConstants;

public class EndPointEntity extends BaseEntity {
	
	/**
	 * Type key matched by EntityHelper when rebuilding entities from EntityData.
	 */
	public static String mType = "endpoint";
	
	/*****************************************
	 * Sprite
	 *****************************************/
	public Sprite mSprite;
	

	
	
	/*****************************************
	 * getType
	 *****************************************/
	@Override
	public String getType() {
		return mType;
	}
	/*****************************************
	 * getWidth
	 *****************************************/	
	@Override
	public float getWidth() {
		return mSprite.getWidth();
	}
	/*****************************************
	 * getHeight
	 *****************************************/	
	@Override
	public float getHeight() {
		return mSprite.getHeight();
	}
	/*****************************************
	 * getPositionX
	 *****************************************/	
	@Override
	public float getPositionX() {
		return mSprite.getX();
	}	
	/*****************************************
	 * getPositionY
	 *****************************************/	
	@Override
	public float getPositionY() {
		return mSprite.getY();
	}
	/*****************************************
	 * getRotation
	 *****************************************/	
	@Override
	public float getRotation() {
		return mSprite.getRotation();
	}
	/*****************************************
	 * getScale
	 *****************************************/	
	@Override
	public float getScale() {
		// Only the X scale is returned; SetSpriteScale applies one value to both axes.
		return mSprite.getScaleX();
	}
	/*****************************************
	 * getTexture
	 *****************************************/	
	@Override
	public String getTexture() {
		return mTexture;
	}
	/*****************************************
	 * getBody
	 *****************************************/	
	@Override
	public Body getBody() {
		// A null body marks the endpoint as having no physics.
		return null;
	}
	
	/*****************************************
	 * getOrder
	 *****************************************/
	@Override
	public int getOrder() {
		// Order 1 is the lowest among the orders shown, so an ascending sort with
		// EntitySorterByOrder puts the endpoint first.
		return 1;
	}
	
	/*****************************************
	 * Constructor
	 *****************************************/
	public EndPointEntity(BaseActivity activity,int id) {
		super(activity, id);
	}
	

	/*****************************************
	 * SetSpritePosition
	 *****************************************/	
	@Override
	public void SetSpritePosition(float x, float y) {
		// Snaps down to a multiple of EDITOR_STEP, for example with a step of 10, x = 37.8 gives
		// 30; negative values move toward zero.
		int cx = (int)(x / EditorConstants.EDITOR_STEP) * EditorConstants.EDITOR_STEP;
		int cy = (int)(y / EditorConstants.EDITOR_STEP) * EditorConstants.EDITOR_STEP;
		// The snapped point becomes the sprite's centre, so a 40-wide sprite at cx = 30 is placed
		// at x = 10.
		mSprite.setPosition(cx - mSprite.getWidth()/2, cy - mSprite.getHeight()/2);
	}
	/*****************************************
	 * SetSpriteRotation
	 *****************************************/
	@Override
	public void SetSpriteRotation(float x) {
		mSprite.setRotation(x);
	}
	/*****************************************
	 * SetSpriteScale
	 *****************************************/
	@Override
	public void SetSpriteScale(float s) {	
		mSprite.setScale(s);
	}
	/*****************************************
	 * SetSpriteColor
	 *****************************************/	
	@Override
	public void SetSpriteColor(float r, float g, float b) {
		mSprite.setColor(r, g, b);	
	}
	/*****************************************
	 * CreateScene
	 *****************************************/
	@Override
	public void CreateScene(int x, int y, float rot, float scale, String texture, boolean touchable) {
		super.CreateScene(x, y, rot, scale, texture, touchable);
		
		mTouchable = touchable;
		mTexture = texture;
		
		// A touchable sprite forwards touches to the shared drag and selection logic; otherwise it
		// is only drawn.
		if (touchable) {
		mSprite = new Sprite(x,y,
				mActivity.getTextureContainer().GetTextureByName(texture)) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX , final float pTouchAreaLocalY) {
				return OnAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		
		// The scene sends touches only to registered areas, so without this the endpoint could not
		// be dragged.
		mActivity.getScene().registerTouchArea(mSprite);
		} else {
		mSprite = new Sprite(x,y,
				mActivity.getTextureContainer().GetTextureByName(texture));	
		}
		
		// Rotation and scale are applied through the setters before the sprite is attached.
		SetSpriteRotation(rot);
		SetSpriteScale(scale);
		
		// Resets the tint to opaque white, including alpha 1, as the last step before attaching.
		mSprite.setColor(1.0f, 1.0f, 1.0f, 1.0f);				
		
		// Attaching adds the sprite to the drawn scene.
		mActivity.getScene().attachChild(mSprite);
	}
	/*****************************************
	 * ApplyPhysics
	 *****************************************/	
	@Override
	public void ApplyPhysics() {	
		// Keine Physik fuer diese Entitaet
	}	
	/*****************************************
	 * DeleteEntity
	 *****************************************/	
	@Override
	public void DeleteEntity() {
		// Unregisters and detaches the sprite, then requests a garbage collection.
		mActivity.getScene().unregisterTouchArea(mSprite);
		mActivity.getScene().detachChild(mSprite);
		
		//Speicher freimachen!
		System.gc();
	}
}
