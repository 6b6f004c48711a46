package cn.albevex.module.city.bean;

import cn.albevex.http.response.MMResponse;

/**
 * DETAIL:  同城本地左邻右舍列表bean
 */
public class SameCityLocalMsgRespsonse extends MMResponse<SameCityLocalMsgBean> {
}
