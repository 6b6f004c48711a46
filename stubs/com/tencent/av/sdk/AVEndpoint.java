// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), which no registry serves: a
// member of a live room.
package com.tencent.av.sdk;

public class AVEndpoint {
}
