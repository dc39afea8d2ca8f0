/*
 * Orders entities by ascending Y position, truncating each to an int first, so 10.2 and 10.9
 * compare as equal.
 */
package org.privorio.hungrypuppy.entities;

import java.util.Comparator;

public class EntitySorterByYPos implements Comparator<BaseEntity>{
	/*****************************************
	 * compare
	 *****************************************/
	@Override
	public int compare(BaseEntity o1, BaseEntity o2) {

		return (int) o1.getPositionY() - (int) o2.getPositionY();
	}

}
