package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 发现页实体
 */
public class FindBeanResponse extends MMResponse<FindBean> {

}
