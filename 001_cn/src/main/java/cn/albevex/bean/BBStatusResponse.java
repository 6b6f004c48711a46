package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 宝宝状态 response
 */
public class BBStatusResponse extends MMResponse<BBStatusBean> {
}
