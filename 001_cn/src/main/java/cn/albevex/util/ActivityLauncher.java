package cn.albevex.util;

/**
 * The name part of the code uses for Navigator.
 */
public class ActivityLauncher extends Navigator {
}
