/*
 * Looks up a named setting string through the caller's ContentResolver: the first method reads
 * Settings.Secure and the fallback reads Settings.System. Neither calls the other, so the caller
 * decides when to try the fallback.
 */
package cn.albevex.hookapi.provider;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.provider.Settings;

import cn.albevex.hookapi.base.ExcludeWeave;
import cn.albevex.hookapi.base.IIdentifierApi;

public class IdentifierProvider implements IIdentifierApi, ExcludeWeave {
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSecureId(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSecureIdFallback(ContentResolver resolver, String name) {
        return Settings.System.getString(resolver, name);
    }
}
