/*
 * Turns the activity's entityData list into live entities. For each record it loads the texture if
 * it is missing and picks the entity class by the record's type key. It then builds the entity's
 * scene objects and stores it in activity.mEntity under a new id.
 */
package org.privorio.hungrypuppy.entities;

import org.privorio.hungrypuppy.BaseActivity;

public class EntityHelper {
	/***********************************************
	 * void CreateEntitiesFromData
	 ***********************************************/
	static public void CreateEntitiesFromData(BaseActivity activity, boolean editor) {
		for(EntityData ed : activity.entityData) {
			
			// Textur, die noch nicht hinzugefuegt wurde, hinzufuegen ...
    		if(!activity.getTextureContainer().ContainsKey(ed.mTexture)) {
    			// The texture is added from its stored texture data the first time its name
    			// appears, so later records that share the texture reuse it.
    			activity.getTextureContainer().Add(activity, ed.mTexture,
    					activity.getTextureDataContainer().GetTextureDataByName(ed.mTexture));
    		}
    		
    		// The id is the map's current size, so with an empty map the records get ids 0, 1, 2
    		// and so on, and with 3 entities already present the next one gets id 3.
    		int id = activity.mEntity.size();
    		
    		BaseEntity ent;
    		
    		// DATEN BASIEREN AUF TYPE: HINZUFUEGEN (Zaehler)
    		if(ed.mType.equals(BallEntity.mType)) {
    			ent = new BallEntity(activity,id);
    		} else if(ed.mType.equals(MetalEntity.mType)) {
				ent = new MetalEntity(activity,id);
			} else if(ed.mType.equals(GroundEntity.mType)) {
	    		ent = new GroundEntity(activity,id);	    		
    		} else if(ed.mType.equals(MovingWallEntity.mType)) {
				ent = new MovingWallEntity(activity,id);
			}
    		else if(ed.mType.equals(RemoveableEntity.mType)) {
				ent = new RemoveableEntity(activity,id);
			} else if(ed.mType.equals(EndPointEntity.mType)) {
				ent = new EndPointEntity(activity,id);
	    	}  else if(ed.mType.equals(FanEntity.mType)) {
	    		ent = new FanEntity(activity,id);
	    	} else if(ed.mType.equals(RemoveableBarrelEntity.mType)) {
	    		ent = new RemoveableBarrelEntity(activity,id);
	    	} else if(ed.mType.equals(AdditionalEntity.mType)) {
	    		ent = new AdditionalEntity(activity,id);
			} else {  
	    		// Fallback
				ent = new GroundEntity(activity,id);
			}
    			
    		// The editor flag is passed as touchable, so entities are draggable in the editor and,
    		// for the ball, get particles when not in the editor.
    		ent.CreateScene(ed.mX, ed.mY, ed.mRot, ed.mScale, ed.mTexture, editor);
    		
    		// Stored under the same id that was given to the constructor, which touch selection
    		// later reports back.
    		activity.mEntity.put(id, ent);
    	}
	}

}
