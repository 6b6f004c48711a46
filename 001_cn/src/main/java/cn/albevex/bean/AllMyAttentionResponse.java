/*
 * Specializes MMResponse so that its payload is a list of CircleGroupListBean.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.util.List;

public class AllMyAttentionResponse extends MMResponse<List<CircleGroupListBean>>{
}
