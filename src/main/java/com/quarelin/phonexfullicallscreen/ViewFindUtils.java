package com.quarelin.phonexfullicallscreen;

import android.view.View;

public class ViewFindUtils {

	/**
	 * Finds the view with the given id in the tree under root, or null.
	 */
	public static View find(View root, int id) {
		// root must not be null. The search includes root itself as well as its descendants.
		return root.findViewById(id);
	}
}
