// Stand-in for the ad SDK's (com.torrobex.sdk) splash activity type, which no registry serves.
// Callers only hand it to the splash core (SplashAD, SplashProxy); no member is read.
package com.torrobex.sdk;

public class ActivityType {
}
