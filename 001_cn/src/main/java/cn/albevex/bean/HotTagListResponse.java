/*
 * Binds MMResponse's type parameter to its own nested HotTagListBean, a single list of
 * KnowledgeTagContentBean items.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;
import cn.albevex.module.knowledge.bean.KnowledgeTagContentBean;

import java.io.Serializable;
import java.util.List;

/**
 * The nested payload is static, so it needs no response instance.
 */
public class HotTagListResponse extends MMResponse<HotTagListResponse.HotTagListBean> {

    public static class HotTagListBean implements Serializable {
        public List<KnowledgeTagContentBean> list;
    }
}
