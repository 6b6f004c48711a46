/*
 * Saves an InputStream as a shared media file under a public type directory and an app directory,
 * returning a Uri or null on failure. save writes by file path below Android Q or under legacy
 * external storage, and otherwise inserts a MediaStore row supplied by the subclass's createUri.
 * Both routes end in copyStream, which closes both streams and reports running byte totals to an
 * optional listener. On the MediaStore route, a failed open or copy deletes the inserted row, and
 * a successful copy clears its pending flag.
 */
package cn.albevex.base.util.media

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import com.blankj.utilcode.util.FileUtils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * @param appDir 工作目录
 * @param typeDir 分类目录
 */
abstract class BaseMediaManager(
    protected val context: Context,
    private val appDir: String,
    private val typeDir: String
) {
    companion object {
        // 所有缓冲区容量
        private const val DEFAULT_BUFFER_SIZE = 8 * 1024
    }

    /**
     * Description: 输入流写入到文件
     */
    private fun writeToFile(
        inputStream: InputStream,
        file: File,
        listener: ((Long) -> Unit)?
    ): Boolean {
        // Creates the parent directories and the file if absent. Every failure exit closes the
        // input here, because copyStream, which would close it, is never reached.
        if (!FileUtils.createOrExistsFile(file)) {
            inputStream.close()
            return false
        }
        val os = runCatching { FileOutputStream(file) }.getOrElse {
            inputStream.close()
            return false
        }
        return copyStream(inputStream, os, listener)
    }

    /**
     * Description: 输入流拷贝到输出流
     */
    private fun copyStream(
        inputStream: InputStream,
        outputStream: OutputStream,
        listener: ((Long) -> Unit)?
    ): Boolean {
        val result = runCatching {
            // The use blocks close the buffered output, which flushes it, and the input even when
            // a read or write throws; runCatching turns the exception into false.
            outputStream.buffered(DEFAULT_BUFFER_SIZE).use { os ->
                inputStream.use { inputStream ->
                    var length: Long = 0
                    // Totals are reported from 0 and again after each chunk, so with full
                    // 8192-byte reads a 20000-byte stream reports 0, 8192, 16384 and 20000.
                    listener?.invoke(length)
                    // 输入流拷贝到输出流
                    val b = ByteArray(DEFAULT_BUFFER_SIZE)
                    var byteCount: Int = inputStream.read(b)
                    while (byteCount >= 0) {
                        os.write(b, 0, byteCount)
                        length += byteCount
                        byteCount = inputStream.read(b)
                        listener?.invoke(length)
                    }
                }
            }
        }
        return result.isSuccess
    }

    private fun buildFilePath(fileDir: String?): String {
        // A null fileDir becomes an empty last segment, so typeDir Pictures and appDir Demo give
        // the public Pictures path followed by /Demo/; a blank non-null fileDir is kept as is.
        return arrayOf(
            Environment.getExternalStoragePublicDirectory(typeDir).absolutePath,
            appDir,
            fileDir ?: ""
        ).joinToString( separator = File.separator )
    }

    /**
     * Description: 根据文件名，在指定目录下获得文件路径
     */
    fun getFileInDir(fileName: String, fileDir: String? = null): File {
        return File(buildFilePath(fileDir),fileName)
    }

    /**
     * Description: 根据文件名，在根目录下获得文件路径
     */
    fun getFile(fileName: String): File {
        return getFileInDir(fileName)
    }

    /**
     * Description: 保存输入流数据到文件
     *
     */
    fun save(
        inputStream: InputStream,
        fileName: String,
        mimeType: String? = null,
        dirName: String? = null,
        listener: ProgressListener? = null
    ): Uri? { // 将输入流保存成文件
        // isExternalStorageLegacy exists only from Q on, and the short-circuiting || keeps it from
        // being called on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy()) {
            return saveByFile(inputStream, fileName, dirName, listener)
        }
        return saveByMediaStore(inputStream,
            fileName,
            resolveMimeType(mimeType, fileName),
            dirName,
            listener)
    }

    /**
     * Description: 保存输入流数据到文件
     *
     */
    private fun saveByFile(
        inputStream: InputStream,
        fileName: String,
        dirName: String?,
        listener: ProgressListener?
    ): Uri? { // 将输入流保存成文件
        val file = File(buildFilePath(dirName), fileName)
        if (writeToFile(inputStream, file) {
                listener?.onProgress(it)
            }) {
            // The scan makes the file visible to media queries; this route returns a file Uri,
            // unlike the content Uri of the MediaStore route.
            FileUtils.notifySystemToScan(file)
            return Uri.fromFile(file)
        } else return null
    }

    /**
     * Description: 保存输入流数据到MediaStore
     *
     */
    private fun saveByMediaStore(
        inputStream: InputStream,
        fileName: String,
        mimeType: String?,
        dirName: String?,
        listener: ProgressListener?
    ): Uri? {
        // 1.创建uri
        val cr = context.contentResolver
        val uri = createUri(cr, fileName, mimeType, dirName) ?: return run {
            inputStream.close()
            null
        }
        // 2.打开输出流
        val outputStream = openOutputStream2(uri) ?: return run {
            // Removes the pending row that createUri inserted, so no empty entry is left behind.
            cr.delete(uri, null, null)
            inputStream.close()
            return null
        }
        // 3.处理执行结果
        return if (copyStream(inputStream, outputStream) {
                listener?.onProgress(it)
            }) {
            // 成功
            clearPending(uri)
            uri
        } else {
            // 失败
            cr.delete(uri, null, null)
            null
        }
    }

    /**
     * Description: 成功后，修改pending状态
     * @param uri 添加的uri
     */
    protected fun clearPending(uri: Uri) {
        val updateValues = ContentValues()
        updateValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        try {
            context.contentResolver.update(uri, updateValues, null, null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Description: 根据不同媒体类型，创建对应的的uri
     * @param fileName 文件名
     * @param mimeType 文件类型
     * @param dirName 文件路径
     */
    abstract fun createUri(
        cr: ContentResolver,
        fileName: String,
        mimeType: String?,
        dirName: String?
    ): Uri?

    protected fun buildRelativePath(
        dirName: String?
    ): String {
        // Pictures, Demo and dirName a give Pictures/Demo/a/; a null or blank dirName gives
        // Pictures/Demo/, and the trailing separator is always added.
        val paths = mutableListOf(typeDir, appDir)
        if (!dirName.isNullOrBlank()) paths.add(dirName)
        return paths.joinToString(separator = File.separator, postfix = File.separator)
    }

    protected fun openOutputStream2(uri: Uri): OutputStream? {
        return try {
            // Any exception maps to null, so saveByMediaStore deletes the row instead of failing.
            context.contentResolver.openOutputStream(uri)
        } catch (e: Throwable) {
            null
        }
    }

    private fun resolveMimeType(mimeType: String?, fileName: String): String? {
        return if (mimeType.isNullOrEmpty()) {
            // photo.png yields png and so image/png; a name with no dot is used whole as the
            // extension, and an unknown extension gives null, which is passed on to createUri.
            val extension = fileName.substringAfterLast(".")
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else mimeType
    }

    fun saveFile(inputStream: InputStream, fileName: String): Uri? {
        return save(inputStream, fileName)
    }

    abstract class ProgressListener {
        /**
         * Receives the running total of bytes copied, not the size of each chunk.
         */
        abstract fun onProgress(length: Long)
    }
}
