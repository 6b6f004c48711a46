package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 妈妈关注的营地列表
 * 
 */
public class AttentionCampResponse extends MMResponse<AttentionCampBean> {
	
}
