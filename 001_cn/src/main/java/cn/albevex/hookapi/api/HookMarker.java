package cn.albevex.hookapi.api;

/**
 * Declares no methods, so implementing it adds only a type.
 */
public interface HookMarker {
}
