/*
 * Typed data for the floating ad response: an icon, a link, and integer position and status, which
 * stay 0 when not set.
 */
package cn.albevex.response;

import cn.albevex.http.response.MMResponse;

import java.io.Serializable;

/**
 * 悬浮广告响应实体
 */
public class SuspendAdResponse extends MMResponse<SuspendAdResponse.SuspendAdBean> {
    public static class SuspendAdBean implements Serializable {
        // icon地址
        public String icon;
        // 跳转链接
        public String link;
        // 位置
        public int position;
        // 状态
        public int status;
    }
}
