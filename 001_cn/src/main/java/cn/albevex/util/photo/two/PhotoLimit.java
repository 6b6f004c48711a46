/*
 * Sets the shared picture limit that the picker reads from PhotoConfig.
 */
package cn.albevex.util.photo.two;

public class PhotoLimit {
    public static void setMaxCount(int max) {
        PhotoConfig.maxCount = max;
    }
}
