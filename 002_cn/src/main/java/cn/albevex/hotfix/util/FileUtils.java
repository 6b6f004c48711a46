package cn.albevex.hotfix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files of the downloaded dex modules: a module's partial download is named hash + module, its
 * finished zip module + ".zip".
 */
public class FileUtils {

    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /** Deletes the earlier partial downloads of this module, so a new hash starts from an empty file. */
    public static void cleanModuleFiles(File dir, String module) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().endsWith(module)) {
                f.delete();
            }
        }
    }

    /** Whether the file's MD5, as 32 hex digits, is the given hash (case ignored). */
    public static boolean checkMd5(File file, String hash) throws IOException, NoSuchAlgorithmException {
        if (hash == null || !file.exists()) {
            return false;
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) >= 0) {
                md5.update(buffer, 0, n);
            }
        }
        return String.format("%032x", new BigInteger(1, md5.digest())).equalsIgnoreCase(hash);
    }
}
