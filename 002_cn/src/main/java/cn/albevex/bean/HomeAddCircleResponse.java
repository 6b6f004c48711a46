package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * description:主页添加圈子的实体对象
 */

public class HomeAddCircleResponse extends MMResponse<CircleBean>{
}
