// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: the
// common type of what a Weibo message carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
