/*
 * Orders entities by ascending getOrder(); subtracting is enough for small values such as 1, 2 and
 * 100.
 */
package org.privorio.hungrypuppy.entities;

import java.util.Comparator;

public class EntitySorterByOrder implements Comparator<BaseEntity>{
	/*****************************************
	 * compare
	 *****************************************/
	@Override
	public int compare(BaseEntity o1, BaseEntity o2) {

		return o1.getOrder() - o2.getOrder();
	}

}
