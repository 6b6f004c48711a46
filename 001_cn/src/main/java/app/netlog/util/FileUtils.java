/*
 * Small path and file helpers: recursive deletion, parent-directory creation, file creation,
 * whole-file reads and text writes. Failures come back as false or null, with printed stack
 * traces, rather than being thrown. Writes call ensureParentDir, so callers need not create
 * directories themselves.
 */
package app.netlog.util;

import android.text.TextUtils;

import cn.albevex.jssdk.util.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * An empty path or one that doesn't exist counts as already deleted and returns true. For a
     * directory, the results of deleting its children are ignored; the return value is only
     * whether the directory itself was removed, which fails if anything inside remained.
     */
    public static boolean deleteRecursive(String filePath) {
        if (TextUtils.isEmpty(filePath)) return true;
        File fileOrDirectory = new File(filePath);
        if (!fileOrDirectory.exists()) return true;

        if (fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (File child : files) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteRecursive(child.getAbsolutePath());
                }
            }
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    public static String getParentPath(String filePath) {
        // Returns the text before the last separator: "a/b/c.txt" gives "a/b". A name with no
        // separator gives an empty string, and empty input is returned unchanged.
        if (TextUtils.isEmpty(filePath)) return filePath;
        String parentPath = "";

        int index = filePath.lastIndexOf(File.separator);
        if (index == -1) return parentPath;
        parentPath = filePath.substring(0, index);

        return parentPath;
    }

    /**
     * 判断路径对应的文件是否存在
     */
    public static boolean isFilePresent(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        boolean flag = false;
        File file = new File(filePath);
        if (file.exists() && file.isFile())
            flag = true;
        return flag;
    }

    /**
     * 确保父目录存在
     *
     * @param pathStr 路径
     */
    public static boolean ensureParentDir(String pathStr) {
        String parent = FileUtils.getParentPath(pathStr);
        // A path without a separator has no parent here, so it fails rather than falling back to
        // the current directory.
        if (TextUtils.isEmpty(parent)) return false;
        File parentPath = new File(parent);
        return (parentPath.exists() && parentPath.isDirectory()) || parentPath.mkdirs();
    }

    /**
     * 创建文件
     *
     * @param filePath 路径
     */
    public static boolean createFile(String filePath) {
        if (isFilePresent(filePath)) return true;
        File file = new File(filePath);
        try {
            // The boolean result is not checked: any call that doesn't throw reports success.
            file.createNewFile();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static StringBuilder readFileText(String path, String encoding) {
        File file = new File(path);
        StringBuilder buffer = new StringBuilder("");
        if (!file.isFile()) {
            return null;
        } else {
            InputStreamReader isr = null;
            BufferedReader br = null;
            FileInputStream fis = null;
            String line = null;

            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis, encoding);
                // The separator is added in the loop body before the update clause appends the
                // line, so lines "a" and "b" give "a\r\nb" with no trailing separator. While the
                // buffer is still empty no separator is added, so leading blank lines vanish.
                for (br = new BufferedReader(isr); (line = br.readLine()) != null; buffer.append(line)) {
                    if (!buffer.toString().equals("")) {
                        buffer.append("\r\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(fis);
                IOUtils.closeQuietly(br);
            }

            return buffer;
        }
    }

    /**
     * 文本写入到文件
     *
     * @param file 文件对应绝对路径
     * @param text 要写入的文本
     */
    public static boolean writeFile(String file, String text) {
        return writeFileText(file, text, false);
    }

    /**
     * 文本写入到文件,mode=true 为追加的方式写入
     *
     * @param file 文件对应绝对路径
     * @param text 要写入的文本
     */
    public static boolean writeFileText(String file, String text, boolean mode) {
        // Empty text returns false without touching the file. With mode true the text is appended;
        // otherwise the file is overwritten.
        if (TextUtils.isEmpty(text)) return false;

        FileWriter fw = null;
        try {
            if (!ensureParentDir(file)) return false;

            fw = new FileWriter(file, mode);
            fw.write(text);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(fw);
        }
    }
}
