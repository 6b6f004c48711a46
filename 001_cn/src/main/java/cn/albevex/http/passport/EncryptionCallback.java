/*
 * Callback base whose key-ready hook forwards to the ciphertext hook with null.
 */
package cn.albevex.http.passport;

public class EncryptionCallback {

	/**
	 * Subclasses that override only onGenCiphertextFinish still get notified here, but with a null
	 * ciphertext.
	 */
	public void onGetKeyFinish(AesKeyBean aesKey) {
		onGenCiphertextFinish(aesKey, null);
	}

	public void onGenCiphertextFinish(AesKeyBean aesKey, String ciphertext) {}
	
}
