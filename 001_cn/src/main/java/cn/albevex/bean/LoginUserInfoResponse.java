package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.io.Serializable;

public class LoginUserInfoResponse extends
        MMResponse<LoginUserInfoResponse.MapiUserInfoBean> {


    /**
     * Serializing this bean also writes user_info and welfare_coin_data, so their types must be
     * Serializable.
     */
    public static class MapiUserInfoBean implements Serializable {

        public LoginUserInfoBean user_info;
        public GoldCoinDataBean welfare_coin_data;
        public String zone_code;
        public String cellphone;
        /** Credit message of the login, handed on to the screen that asked for the login. */
        public String credit;
    }
}
