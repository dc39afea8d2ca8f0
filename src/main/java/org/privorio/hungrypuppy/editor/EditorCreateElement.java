/*
 * Turns an element type number chosen in the editor into a new game entity. Each known type picks
 * an entity class and a texture name, and the entity builds its scene at a fixed spawn point. The
 * type numbers match the button IDs set up in EditorPanel, and elID is passed unchanged to the
 * entity constructor.
 */
package org.privorio.hungrypuppy.editor;

import org.privorio.hungrypuppy.BaseActivity;
import org.privorio.hungrypuppy.entities.AdditionalEntity;
import org.privorio.hungrypuppy.entities.BallEntity;
import org.privorio.hungrypuppy.entities.BaseEntity;
import org.privorio.hungrypuppy.entities.EndPointEntity;
import org.privorio.hungrypuppy.entities.FanEntity;
import org.privorio.hungrypuppy.entities.GroundEntity;
import org.privorio.hungrypuppy.entities.MetalEntity;
import org.privorio.hungrypuppy.entities.RemoveableBarrelEntity;
import org.privorio.hungrypuppy.entities.RemoveableEntity;

public class EditorCreateElement
{
	public static BaseEntity CreateElement(BaseActivity activity, int elType, int elID)
    {
    	// Every new element starts at the same point, (100, 300), whatever its type.
    	int posX = 100;
    	int posY = 300;
    	BaseEntity ent;
    	if (elType==1)
    	{
    		ent = new BallEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txBall", true);    			
    	}
    	else if (elType==2)
    	{
    		ent = new MetalEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txMetal", true);    			    		
    	}
    	else if (elType==3)
    	{
    		// Types 3 and 4 share an entity class and differ only in texture, as do types 7 and 8
    		// (additional) and types 2 and 9 (metal).
    		ent = new RemoveableEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txBoard1", true);    			    		
    	}
    	else if (elType==4)
    	{
    		ent = new RemoveableEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txBox2", true);    			    		
    	}
    	else if (elType==5)
    	{
    		ent = new EndPointEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txCell", true);    			    		
    	}
    	else if (elType==6)
    	{
    		ent = new GroundEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txGrass1", true);    			    		
    	}
    	else if (elType==7)
    	{
    		ent = new AdditionalEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txGrass2", true);    			    		
    	}
    	else if (elType==8)
    	{
    		ent = new AdditionalEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txGrass3", true);    			    		
    	}
    	else if (elType==9)
    	{
    		ent = new MetalEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txMetal2", true);    			    		
    	}
    	else if (elType==10)
    	{
    		ent = new FanEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txFan", true);    			    		
    	}
    	else if (elType==11)
    	{
    		ent = new RemoveableBarrelEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txBarrel1", true);    			    		
    	}
    	else
    	{
    		// Any other type number, including 0 or a negative one, falls back to a ground entity
    		// drawn with the ball texture, so ent is always assigned.
    		ent = new GroundEntity(activity, elID);
    		ent.CreateScene(posX, posY, 0, 1, "txBall", true);    			    		
    	}
    	return ent;
    }

}
