// Stand-in for the TextDrawable library (com.amulyakhare.textdrawable), not served by the registry:
// picks a colour from a palette, the same colour for the same key, or one at random.
package com.amulyakhare.textdrawable.util;

import java.util.Random;

public class ColorGenerator {

	/** Shades 300 of the Material Design palette, less the pale yellows a white letter does not show on. */
	public static final ColorGenerator MATERIAL = new ColorGenerator(new int[] {
			0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
			0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581,
			0xffffd54f, 0xffffb74d, 0xffff8a65, 0xffa1887f, 0xff90a4ae });

	private final int[] mColors;
	private final Random mRandom = new Random();

	private ColorGenerator(int[] colors) {
		mColors = colors;
	}

	public int getRandomColor() {
		return mColors[mRandom.nextInt(mColors.length)];
	}

	public int getColor(Object key) {
		// Negative hashes pick other colours than the library's Math.abs.
		return mColors[(key.hashCode() & 0x7fffffff) % mColors.length];
	}
}
