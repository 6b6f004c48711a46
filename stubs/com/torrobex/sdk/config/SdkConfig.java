// Stand-in for the ad SDK's (com.torrobex.sdk) build configuration, which no registry serves.
// debug turns on the SDK's logging, debugMode its update toasts; baseUrl is where PatchUpdater looks
// for SDK core updates: none here, the ad service is not rebuilt (the lookup fails and is retried).
package com.torrobex.sdk.config;

public class SdkConfig {
    public static boolean debug = false;
    public static boolean debugMode = false;
    public static String baseUrl = null;
}
