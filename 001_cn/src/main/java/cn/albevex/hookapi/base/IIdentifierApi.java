/*
 * Declares primary and fallback lookups of a named secure setting, each logged under its own
 * message.
 */
package cn.albevex.hookapi.base;

import android.content.ContentResolver;

/**
 * Device identification confidentiality api
 */
public interface IIdentifierApi {

    String getSecureIdFallback(ContentResolver contentResolver, String name);

    String getSecureId(ContentResolver contentResolver, String name);
}
