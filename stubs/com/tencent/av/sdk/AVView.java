// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), which no registry serves: a
// request for one member's video.
package com.tencent.av.sdk;

public class AVView {
    public int videoSrcType;
    public int viewSizeType;
}
