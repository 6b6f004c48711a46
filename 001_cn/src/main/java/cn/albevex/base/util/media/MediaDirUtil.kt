/*
 * Reads the app's media directory name from the APP_MEDIA_DIR manifest meta-data, using the flags
 * overload of getApplicationInfo on Android 13 and later.
 */
@file:JvmName("MediaDirUtil")

package cn.albevex.base.util.media

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

fun Context.getMediaDirName(): String {
    val result = runCatching {
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
        } else null
        val ai = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationInfo(
                packageName,
                flag!!
            )
        } else {
            packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
        }
        ai.metaData.getString("APP_MEDIA_DIR")!!
    }
    // A missing meta-data bundle or key throws inside runCatching, so the package name is returned
    // instead.
    return if (result.isSuccess) result.getOrThrow() else packageName
}
