/*
 * Implements ClipboardApi with a direct, stateless call on the given manager.
 */
package cn.albevex.hookapi.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.api.ClipboardApi;

public class ClipboardImpl implements ClipboardApi {
    @Override
    public ClipData getPrimaryClip(@NonNull ClipboardManager clipboardManager) {
        // Returns whatever the manager returns, including null when the clipboard holds no clip.
        return clipboardManager.getPrimaryClip();
    }
}
