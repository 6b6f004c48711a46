// Stand-in for the text cipher library (com.cipher.util), which no registry serves: it is not here,
// so encrypt fails and the caller falls back to its empty result.
package com.cipher.util.text;

public final class TextCipher {

    private TextCipher() {
    }

    public static String encrypt(String plainText, String publicKey) throws Exception {
        throw new Exception("no text cipher library");
    }
}
