package cn.albevex.hookapi.api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.annotation.NonNull;

/**
 * Declares a clipboard read whose ClipboardManager is passed in explicitly.
 */
public interface ClipboardApi {
    ClipData getPrimaryClip(@NonNull final ClipboardManager clipboardManager);

}
