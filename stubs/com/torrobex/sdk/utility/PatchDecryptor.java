// Stand-in for the ad SDK's (com.torrobex.sdk) patch decryptor, which no registry serves.
// The SDK core is not loaded from outside: nothing is decrypted or written, and every patch is refused
// (PatchUpdater then retries and stops; SdkLoader finds no sdk.jar and loads nothing).
package com.torrobex.sdk.utility;

import java.io.File;

public class PatchDecryptor {

    private PatchDecryptor() {
    }

    public static boolean decrypt(String sdkId, File encrypted, String signature, File target) {
        return false;
    }
}
