/*
 * Each accessor builds a new Encryption from the key that getRawKey fetches through TokenProvider,
 * the string from toHex as salt and a new 16-byte array as the IV. It then decrypts its own field
 * and returns the plain text. decryptOrNull gives null instead of throwing when decryption fails,
 * so callers must handle null.
 */
package com.quarelin.phonexfullicallscreen;

import com.quarelin.phonexfullicallscreen.System.TokenProvider;
import com.quarelin.phonexfullicallscreen.json.LNK8745;

import se.simbio.encryption.Encryption;

// Each method decrypts one of the encrypted values held in LNK8745.
public class SimpleCrypto {
	
	
	/**
	 * Nothing is cached: the key is fetched and the cipher rebuilt on every call.
	 */
	public static String Dhl5486() {
		return Encryption.getDefault(getRawKey(),toHex(),new byte[16]).decryptOrNull(LNK8745.vpgr);
	}
	
	protected static String CTG4578() {
		return Encryption.getDefault(getRawKey(),toHex(),new byte[16]).decryptOrNull(LNK8745.ctgr);
	}
	
	public static String im4525() {
		return Encryption.getDefault(getRawKey(),toHex(),new byte[16]).decryptOrNull(LNK8745.imctgr);
	}
	
	protected static String imfr4525(){		
		return Encryption.getDefault(getRawKey(),toHex(),new byte[16]).decryptOrNull(LNK8745.imfrgr);
	}
	
	protected static String imbn4525(){
		return Encryption.getDefault(getRawKey(),toHex(),new byte[16]).decryptOrNull(LNK8745.imbngr);
	}
	
	protected static String  frthumb4525() {		
		return Encryption.getDefault(getRawKey(),toHex(),new byte[16]).decryptOrNull(LNK8745.frthumb);
	}
	
	protected static String ly4525(){
		return Encryption.getDefault(getRawKey(),toHex(),new byte[16]).decryptOrNull(LNK8745.lykgr);
	}
	
	protected static String fr4525(){		
		return Encryption.getDefault(getRawKey(),toHex(),new byte[16]).decryptOrNull(LNK8745.frkgr);
	}
	
	protected static String coord4525(){
		return Encryption.getDefault(getRawKey(),toHex(),new byte[16]).decryptOrNull(LNK8745.coordgr);
	}
	
	public static String crop4525() {
		return Encryption.getDefault(getRawKey(),toHex(),new byte[16]).decryptOrNull(LNK8745.cropgr);
	}
	
	/**
	 * A new TokenProvider is created on each call, and every accessor here depends on the key it
	 * returns.
	 */
	private static String getRawKey() {
		String rawKey = new TokenProvider().getDf8345();
		return rawKey;
	}
	
	/**
	 * Supplies the salt for every Encryption.getDefault call in this class, so changing it changes
	 * every decrypted result.
	 */
	public static String toHex() {
		return "GCXLW";
	}
}
