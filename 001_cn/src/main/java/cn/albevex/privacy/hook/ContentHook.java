package cn.albevex.privacy.hook;

import android.content.ContentResolver;
import android.provider.Settings;

import cn.albevex.hookapi.impl.SettingsImpl;

import app.privacy.PermissionUtils;
import app.privacy.PrivacyStore;

/**
 * Installed by HookManager with setSettingsHook. Until the user agrees no setting is read (null).
 * After agreement the secure ANDROID_ID is read once and kept in PrivacyStore, so later reads do
 * not query the system again; every other name is read through SettingsImpl.
 */
public class ContentHook extends SettingsImpl {

    @Override
    public String getSecureString(ContentResolver contentResolver, String name) {
        if (!PermissionUtils.isUserAgreed()) {
            return null;
        }
        if (Settings.Secure.ANDROID_ID.equals(name)) {
            String androidId = PrivacyStore.getAndroidId();
            if (androidId == null) {
                androidId = super.getSecureString(contentResolver, name);
                PrivacyStore.setAndroidId(androidId);
            }
            return androidId;
        }
        return super.getSecureString(contentResolver, name);
    }

    @Override
    public String getSystemString(ContentResolver contentResolver, String name) {
        return PermissionUtils.isUserAgreed() ? super.getSystemString(contentResolver, name) : null;
    }
}
