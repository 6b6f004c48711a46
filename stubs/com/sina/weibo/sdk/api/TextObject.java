// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not used here: the
// text of a Weibo message.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
