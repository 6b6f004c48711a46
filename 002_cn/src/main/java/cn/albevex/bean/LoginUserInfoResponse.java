/*
 * Response carrying a LoginUserInfoBean payload plus one extra public String field, credit.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * Description :当前登陆用户的信息实体对象
 */
public class LoginUserInfoResponse extends MMResponse<LoginUserInfoBean> {

    public String credit;//积分

}
