/*
 * Declares the clipboard read hook; its ClipData result goes straight back to the stub's caller.
 */
package cn.albevex.hookapi.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.annotation.NonNull;

public interface IClipboardApi {

    ClipData getClipboardData(@NonNull ClipboardManager clipboardManager);
}
