// Stand-in for the Encryption library (se.simbio.encryption), not served by the registry.
// The app uses it only to unhide strings it keeps hidden, and those stay hidden: this stand-in
// decrypts nothing; decryptOrNull gives null, as the library does when it cannot decrypt.
package se.simbio.encryption;

public class Encryption {

	private Encryption() {
	}

	public static Encryption getDefault(String key, String salt, byte[] iv) {
		return new Encryption();
	}

	/** Decrypts nothing: always null. */
	public String decryptOrNull(String data) {
		return null;
	}
}
