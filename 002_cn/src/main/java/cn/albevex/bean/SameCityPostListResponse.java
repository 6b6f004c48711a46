/*
 * Wraps a list of SameCityPostListBean and adds top-level fields for a callback address, a
 * dateline, a count and report addresses.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.util.List;

/**
 * @Description: 同城帖子列表response
 */
public class SameCityPostListResponse extends MMResponse<List<SameCityPostListBean>> {
    public String callback_url;//请求地址 ?
    public String dateline;//dateline ？
    public int total;//data数目
    public String city_pv_url;//上报地址 ？
    public List<String> default_pv_url;
}
