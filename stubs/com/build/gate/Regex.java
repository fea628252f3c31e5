// Stand-in for com.build.gate, a library with no public trace; its one caller uses no result.
// This stand-in does nothing.
package com.build.gate;

import android.app.Activity;

public class Regex {

	private Regex() {
	}

	/** Does nothing. */
	public static void x(Activity activity) {
	}
}
