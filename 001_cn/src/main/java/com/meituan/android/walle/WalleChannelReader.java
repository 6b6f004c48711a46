package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

public final class WalleChannelReader {
    /**
     * Returns the installed APK path, or null when the application info is absent or reading it
     * throws anything.
     */
    @Nullable
    private static String getApkPath(@NonNull Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Same as getChannel(context, defaultValue) with a null default, so the caller gets null when
     * no info is found.
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        return getChannel(context, null);
    }

    /**
     * defaultValue is used only when getChannelInfo finds nothing; a found object's getChannel()
     * result is returned even if that is null.
     */
    @Nullable
    public static String getChannel(@NonNull Context context, @NonNull String defaultValue) {
        ChannelInfo channelInfo = getChannelInfo(context);
        if (channelInfo == null) {
            return defaultValue;
        }
        return channelInfo.getChannel();
    }

    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        // A null or empty path short-circuits to null, so ChannelReader.get is never handed an
        // empty file path.
        return TextUtils.isEmpty(apkPath) ? null : ChannelReader.get(new File(apkPath));
    }
}
