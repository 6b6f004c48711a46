package cn.albevex.hookapi.impl;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.provider.Settings;

import cn.albevex.hookapi.api.SettingsApi;

/**
 * Implements SettingsApi by reading the secure or system settings table through the given
 * ContentResolver. The class holds no state.
 */
public class SettingsImpl implements SettingsApi {
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSecureString(ContentResolver contentResolver, String name) {
        // Settings.Secure.getString returns null when no setting by that name exists, and that
        // null is passed back as is.
        return Settings.Secure.getString(contentResolver, name);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSystemString(ContentResolver contentResolver, String name) {
        // Same lookup against the system table instead of the secure one.
        return Settings.System.getString(contentResolver, name);
    }
}
