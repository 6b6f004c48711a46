package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子监测响应: the monitor urls to request for the thread that was shown.
 */
public class ThreadMonitorResponse extends MMResponse<ThreadMonitorResponse.Data> {

    public static class Data implements Serializable {
        public List<String> list;
    }
}
