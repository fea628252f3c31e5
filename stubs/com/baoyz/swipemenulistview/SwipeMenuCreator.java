// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), not served by the registry:
// builds the swipe menu of a row; SwipeMenuListView calls it once for each row view it makes.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
