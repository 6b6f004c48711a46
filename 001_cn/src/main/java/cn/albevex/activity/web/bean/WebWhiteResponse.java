/*
 * MMResponse whose payload is WebWhiteListBean, a Serializable wrapper holding a list of
 * WebWhiteBean entries.
 */
package cn.albevex.activity.web.bean;

import cn.albevex.http.response.MMResponse;

import java.io.Serializable;
import java.util.List;

/**
 *<p>description: 白名单</p>
 */

public class WebWhiteResponse extends MMResponse<WebWhiteResponse.WebWhiteListBean>{

    public static class WebWhiteListBean implements Serializable{
        public List<WebWhiteBean> list;
    }

}
