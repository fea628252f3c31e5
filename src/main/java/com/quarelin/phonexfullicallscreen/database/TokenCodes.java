/*
 * Holds three public static two-letter string constants.
 */
package com.quarelin.phonexfullicallscreen.database;

public class TokenCodes {
	public static final String tokenEc = "ec";
	public static final String tokenUn = "un";
	public static final String tokenXl = "XL";
}
