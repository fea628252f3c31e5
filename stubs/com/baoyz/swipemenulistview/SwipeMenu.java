// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), not served by the registry:
// the items of one row's swipe menu, filled by a SwipeMenuCreator.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	SwipeMenu() {
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
