package cn.albevex.global;

/**
 * Flags the screens share while the app runs.
 */
public class GlobalFlags {

    /** Set when a list opens a post's detail page. */
    public static boolean detailOpened;
}
