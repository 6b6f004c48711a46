/*
 * Two file helpers that log failures and return quietly. readBytes loads a whole regular file into
 * a byte array, returning null for a null, missing or non-regular file. copyFile reads one file
 * and writes its bytes over another in 10 KB chunks.
 */
package cn.albevex.framework.tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static byte[] readBytes(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        byte[] b = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            BufferedInputStream bs = new BufferedInputStream(inputStream);
            // The array is sized from file.length() cast to int, and the loop keeps reading until
            // it is full or the stream ends, because a single read may return fewer bytes than
            // asked.
            b = new byte[(int) file.length()];
            int offset = 0, len;
            do {
                len = bs.read(b, offset, b.length - offset);
                if (len == -1) {
                    break;
                }
                offset += len;
            } while (offset < b.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Only a read error discards the array; if the stream ends early, the array is
            // returned with its unread tail left as zeros.
            b = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    public static void copyFile(File srcFile, String destFilePath, File diffFile) {
        if (srcFile == null || diffFile == null) {
            return;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // Data flows from diffFile into srcFile, and opening srcFile with FileOutputStream
            // truncates it before any bytes are written.
            fis = new FileInputStream(diffFile);
            fos = new FileOutputStream(srcFile);
            byte[] buffer = new byte[10 * 1024];
            int len = -1;
            while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            // A diffFile that cannot be opened, or a srcFile that cannot be written, is only
            // logged; the caller gets no signal that the copy failed.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
