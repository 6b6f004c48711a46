/*
 * Binds the MMResponse payload to MapiUserInfoBean, a serializable set of public string fields
 * plus a list of text lines.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 获取授权后的返回
 */

public class AccreditInfoResponse extends MMResponse<AccreditInfoResponse.MapiUserInfoBean> {

    public static class MapiUserInfoBean implements Serializable {
        public String is_need;
        public String author_title;
        /**
         * Null until assigned, so check it before iterating.
         */
        public List<String> author_text_list;

        public String protocol_title;
        public String protocol_link;
    }
}
