package cn.albevex.privacy.hook;

import cn.albevex.hookapi.api.HookMarker;

/**
 * Handed to ReflectionHookInvoker.configure by HookManager. HookMarker declares no call, so there
 * is nothing to hold back.
 */
public class AudioHook implements HookMarker {
}
