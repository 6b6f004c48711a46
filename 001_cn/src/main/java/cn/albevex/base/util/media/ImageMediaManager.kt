/*
 * Builds the MediaStore row for images. Each createUri call inserts an entry into the Images
 * collection of the primary external volume, with display name, optional MIME type, relative path
 * and add and modify times. The entry is marked pending until the base class clears it after
 * copying. By default, the constructor takes the directory name from manifest meta-data and uses
 * Pictures as the type directory.
 */
package cn.albevex.base.util.media

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.support.annotation.RequiresApi

class ImageMediaManager @JvmOverloads constructor(
    context: Context,
    appDir: String = context.getMediaDirName(),
    typeDir: String = Environment.DIRECTORY_PICTURES
) : BaseMediaManager(context, appDir, typeDir) {
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun createUri(
        cr: ContentResolver,
        fileName: String,
        mimeType: String?,
        dirName: String?
    ): Uri? {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        if (mimeType != null) {
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }

        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, buildRelativePath(dirName))
        // MediaStore date columns hold seconds, so milliseconds are divided by 1000.
        val seconds = System.currentTimeMillis() / 1000
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, seconds)
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, seconds)
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)

        val uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        return cr.insert(uri, contentValues)
    }
}
