package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 圈子api主题列表响应帖子列表数据实体
 */
public class CirclePostListAllResponse extends MMResponse<CirclePostListAllBean> {

}
