/*
 * Reads the current primary clip from the ClipboardManager the caller supplies and returns it as
 * is, keeping no copy or state.
 */
package cn.albevex.hookapi.provider;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.base.ExcludeWeave;
import cn.albevex.hookapi.base.IClipboardApi;

public class ClipboardProvider implements IClipboardApi, ExcludeWeave {
    @Override
    public ClipData getClipboardData(@NonNull ClipboardManager clipboard) {
        return clipboard.getPrimaryClip();
    }
}
