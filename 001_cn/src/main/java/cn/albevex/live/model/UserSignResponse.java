package cn.albevex.live.model;

import cn.albevex.http.response.MMResponse;

/**
 * 正在直播的用户签到数
 */

public class UserSignResponse extends MMResponse<UserSign> {

}
