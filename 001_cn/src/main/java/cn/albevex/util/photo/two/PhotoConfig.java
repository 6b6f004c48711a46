/*
 * Static, process-wide picture limit and running count of selected pictures.
 */
package cn.albevex.util.photo.two;

public class PhotoConfig {
    public static int maxCount = 1;
    public static int selectedCount;

}
