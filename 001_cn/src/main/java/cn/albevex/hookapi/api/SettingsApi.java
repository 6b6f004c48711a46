/*
 * Declares string reads from the secure and system settings tables, keyed by setting name through
 * a ContentResolver.
 */
package cn.albevex.hookapi.api;

import android.content.ContentResolver;

public interface SettingsApi {
    String getSecureString(final ContentResolver contentResolver, final String name);

    String getSystemString(final ContentResolver contentResolver, final String name);

}
