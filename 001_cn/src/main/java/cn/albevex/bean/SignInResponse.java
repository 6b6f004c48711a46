package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 签到的http请求回调
 */
public class SignInResponse extends MMResponse<SignInBean> {


}
