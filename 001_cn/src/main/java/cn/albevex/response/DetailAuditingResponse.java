package cn.albevex.response;

import cn.albevex.http.response.MMResponse;
import cn.albevex.post.bean.DetailAuditingBean;

/**
 * 用于映射详情页面审核数据
 */
public class DetailAuditingResponse extends MMResponse<DetailAuditingBean> {
}
