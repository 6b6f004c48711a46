package cn.albevex.hookapi.base;

/**
 * Excluded classes
 */
public interface ExcludeWeave {
}
