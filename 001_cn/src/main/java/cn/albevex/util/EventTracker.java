package cn.albevex.util;

/**
 * The name part of the code uses for EventUtil.
 */
public class EventTracker extends EventUtil {
}
