/*
 * Holds three public static single-letter string constants.
 */
package com.quarelin.phonexfullicallscreen.database;

public class LetterCodes {
	public static final String letterC = "c";
	public static final String letterN = "n";
	public static final String letterG = "G";
}
