/*
 * Common base for placed level entities. It stores the owning activity, the entity id, the texture
 * name and the touchable flag. OnAreaTouched provides drag handling for touchable subclasses: a
 * press grabs the entity and records the touch offset, a move repositions it through the
 * subclass's SetSpritePosition, and a release lets it go. In the editor activity, a press also
 * selects the entity by its id.
 */
package org.privorio.hungrypuppy.entities;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.input.touch.TouchEvent;
import org.privorio.hungrypuppy.BaseActivity;
import org.privorio.hungrypuppy.EditorActivity;

public abstract class BaseEntity {
	
	/**
	 * Set by CreateScene; it mirrors whether the sprite was built with touch handling.
	 */
	protected boolean mTouchable;
	
	/********************
	 * ID der Entitaet
	 ********************/
	private int mID;
	
	/********************
	 * Sonstiges
	 ********************/
	private float mTouchX;
	private float mTouchY;
	/**
	 * Set on press and cleared on release; moves are applied only while this is true.
	 */
	private boolean mGrabbed = false;
	
	protected String mTexture;
	
	/********************
	 * Activity
	 ********************/
	protected  BaseActivity mActivity;
	
	/********************
	 * Konstruktor
	 ********************/
	BaseEntity(BaseActivity activity,int id) {
		// The id is the key under which EntityHelper stores the entity in activity.mEntity, and
		// the editor selection uses it.
		this.mActivity = activity;
		this.mID = id;
	}
	
	/********************
	 * SceneObject-Methoden
	 ********************/
	public abstract float getWidth(); 
	public abstract float getHeight();
	public abstract float getPositionX();
	public abstract float getPositionY();
	public abstract float getRotation();
	public abstract float getScale();
	public abstract String getTexture();
	public abstract Body getBody();
	
	/********************
	 * Add-Methoden
	 ********************/
	public abstract String getType();
	public abstract void SetSpritePosition(float x, float y);
	public abstract void SetSpriteRotation(float x);
	public abstract void SetSpriteScale(float s);
	public abstract void SetSpriteColor(float r, float g, float b);

		
	/********************
	 * void CreateScene
	 ********************/
	public void CreateScene(int x, int y, float rot, float scale, String texture, boolean touchable) {
		// Subclasses call this first, then build their sprites.
		mTouchable = touchable;
		mTexture = texture;
	}
	
	/********************
	 * void ApplyPhysics
	 ********************/	
	public abstract void ApplyPhysics();
	
	/********************
	 * void DeleteEntity
	 ********************/
	public abstract void DeleteEntity();
	
	/********************
	 * boolean OnAreaTouched
	 ********************/
	public boolean OnAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX , final float pTouchAreaLocalY) {
		switch(pSceneTouchEvent.getAction()) {
    	case TouchEvent.ACTION_DOWN:	 
    		mGrabbed = true;
    		// The exact class is compared, so a subclass of EditorActivity would not trigger
    		// selection.
    		if(mActivity.getClass() == EditorActivity.class) {
    				((EditorActivity)mActivity).SetSelectedEntity(mID);
    		}
    		// The offset is measured from the sprite's centre, because SetSpritePosition centres
    		// the sprite on the given point. For example, a 40×40 sprite touched at local (30, 10)
    		// gives an offset of (10, −10), so moving to scene (110, 90) targets a centre of (100,
    		// 100) before snapping.
    		mTouchX = pTouchAreaLocalX - getWidth()/2;
    		mTouchY = pTouchAreaLocalY - getHeight()/2;
    		break;
    	case TouchEvent.ACTION_MOVE:
    		if(mGrabbed) {
    			SetSpritePosition(pSceneTouchEvent.getX()-mTouchX, pSceneTouchEvent.getY()-mTouchY);
    		}
    		break;
    	case TouchEvent.ACTION_UP:
    		if(mGrabbed) {
    			mGrabbed = false;
    		}
    		break;
    	}
		// Every touch event is reported as handled.
		return true;
	}
	
	/********************
	 * int getOrder
	 ********************/
	public abstract int getOrder();

}
