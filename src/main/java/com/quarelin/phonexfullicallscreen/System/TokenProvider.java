package com.quarelin.phonexfullicallscreen.System;

import com.quarelin.phonexfullicallscreen.json.ConstantsHolder;

/**
 * Gives SimpleCrypto its key: the value json/ConstantsHolder builds.
 */
public class TokenProvider {

	public TokenProvider() {
	}

	/**
	 * Reads ConstantsHolder.builtValue on every call.
	 */
	public String getDf8345() {
		return ConstantsHolder.builtValue;
	}
}
