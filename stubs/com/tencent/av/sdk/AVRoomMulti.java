// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), which no registry serves: a
// live room; it has no members and sends no video.
package com.tencent.av.sdk;

public class AVRoomMulti {

    public abstract static class RequestViewListCompleteCallback {
        protected abstract void OnComplete(String[] identifierList, AVView[] viewList, int count, int result);
    }

    public AVEndpoint getEndpointById(String identifier) {
        return null;
    }

    public int requestViewList(String[] identifierList, AVView[] viewList, int count, RequestViewListCompleteCallback callback) {
        return -1;
    }
}
