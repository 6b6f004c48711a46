package cn.albevex.hookapi.impl;

import cn.albevex.hookapi.api.HookMarker;

/**
 * Empty implementation of the marker interface that adds no behaviour or state.
 */
public class HookMarkerImpl implements HookMarker {
}
