/*
 * Small file helpers. copyFile opens the source and hands the stream to writeFile, which creates
 * the parent folders, copies in 1024-byte chunks and closes both streams. The writeFile overloads
 * funnel a path into the File version and turn a null path into false. encodeBase64File reads a
 * whole file into memory and returns it as single-line Base64. getFolderName and makeDirs split
 * off and create the parent directory.
 */
package cn.albevex.jssdk.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {


    /***
     * 复制文件
     *
     * @param sourceFilePath
     * @param destFilePath
     * @return
     */
    public static boolean copyFile(String sourceFilePath, String destFilePath) {
        InputStream inputStream = null;
        try {
            // If the source cannot be opened, the stream stays null and copyFile returns false.
            inputStream = new FileInputStream(sourceFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Short-circuit: writeFile runs only when the source opened, and it closes that stream
        // afterwards.
        return inputStream != null && writeFile(destFilePath, inputStream);
    }

    public static String encodeBase64File(String path) {
        FileInputStream inputFile = null;
        String str = null;
        try {
            File file = new File(path);
            inputFile = new FileInputStream(file);
            int length = (int) file.length();
            byte[] buf = new byte[length];
            int offset = 0;
            int len = length;
            while (true) {
                // read may return fewer bytes than asked, so the loop advances offset until the
                // buffer is full or the stream ends. An empty file exits at once, and its empty
                // array encodes to an empty string.
                int read = inputFile.read(buf, offset, len);

                if (read < 0) {
                    break;
                }

                offset += read;
                len = length - offset;

                if (len <= 0) {
                    break;
                }
            }

            str = Base64.encodeToString(buf, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Null when the file can't be opened or read.
        return str;
    }

    public static boolean writeFile(final String destFilePath, final InputStream inputStream) {
        return writeFile(destFilePath, inputStream, false);
    }

    public static boolean writeFile(final String absolutePath, final InputStream inputStream, final boolean append) {
        return writeFile(null == absolutePath ? null : new File(absolutePath), inputStream, append);
    }

    public static boolean writeFile(final File destFile, final InputStream inputStream, final boolean append) {
        if (destFile == null) return false;
        FileOutputStream fileOutputStream = null;
        try {
            // The result is ignored; if the folder can't be made, opening the output stream fails
            // and the method returns false.
            makeDirs(destFile.getAbsolutePath());
            fileOutputStream = new FileOutputStream(destFile, append);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The caller's input stream is closed here too, so it can't be reused after writing.
            IOUtils.closeQuietly(fileOutputStream);
            IOUtils.closeQuietly(inputStream);
        }

        return false;
    }

    /**
     * 根据文件全路径获取文件夹路径
     *
     * @param fullName
     * @return
     */
    public static String getFolderName(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return fullName;
        }

        int filePos = fullName.lastIndexOf(File.separator);
        // E.g. "/a/b/c.jpg" gives "/a/b", and "c.jpg" with no separator gives an empty string.
        return (filePos == -1) ? "" : fullName.substring(0, filePos);
    }


    /**
     * 创建目录
     *
     * @param dirPath
     * @return true 成功，false 失败。
     */
    public static boolean makeDirs(String dirPath) {
        String folderName = getFolderName(dirPath);
        // A path without a folder part reports failure rather than creating anything.
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }
        File folder = new File(folderName);
        // True if the folder already exists; otherwise mkdirs builds every missing level.
        return (folder.exists() && folder.isDirectory()) || folder.mkdirs();
    }
}
