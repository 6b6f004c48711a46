package cn.albevex.util;

/**
 * The name part of the code uses for PrefUtil: the same store and server clock.
 */
public class PrefsUtils extends PrefUtil {
}
