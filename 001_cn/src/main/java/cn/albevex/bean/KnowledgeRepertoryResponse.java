/*
 * Fixes MMResponse's type argument to the nested RepertoryBean, which carries the category list,
 * current_status, status_id and a list of status choices.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.io.Serializable;
import java.util.List;

public class KnowledgeRepertoryResponse extends MMResponse<KnowledgeRepertoryResponse.RepertoryBean> {

    public static class RepertoryBean implements Serializable {
        public List<KnowledgeCategoryBean> list;
        public String current_status;
        public String status_id;
        public List<KnowledgeRepertoryStatusBean> status_list;
    }
}
