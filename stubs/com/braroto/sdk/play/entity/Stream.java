// Stand-in for the LeCloud play SDK's (com.braroto.sdk) live stream entry, which no registry serves:
// one stream of a live broadcast (in StreamInfoArray, filled from the stream service's answer): its
// rate type (definition) and URL.
package com.braroto.sdk.play.entity;

public class Stream {
    private String rateType;
    private String streamUrl;

    public String getRateType() {
        return rateType;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
