package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * @Description: 同城内容列表response
 */
public class SameCityPostsResponse extends MMResponse<SameCityPostsBean> {

}
