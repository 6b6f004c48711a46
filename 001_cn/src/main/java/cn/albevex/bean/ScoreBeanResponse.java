package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 金币的http请求回调
 */
public class ScoreBeanResponse extends MMResponse<GoldScoreBean>{

}
