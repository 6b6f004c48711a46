package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 我的收藏
 */
public class MyFavoriteResponse extends MMResponse<MyFavoriteBean> {

}
