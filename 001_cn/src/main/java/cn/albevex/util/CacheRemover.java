package cn.albevex.util;

/**
 * The name part of the code uses for CacheUtil.
 */
public class CacheRemover extends CacheUtil {

    public static boolean delete(String path) {
        return deleteFile(path);
    }
}
