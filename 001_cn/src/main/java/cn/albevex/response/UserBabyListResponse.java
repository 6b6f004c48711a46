/*
 * Typed data for the baby list response, holding baby entries, an allow list of integers and
 * status strings, plus a lookup for the current baby.
 */
package cn.albevex.response;

import cn.albevex.bean.UserBabyInfoBean;
import cn.albevex.http.response.MMResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 用于解析用户宝宝列表
 */
public class UserBabyListResponse extends MMResponse<UserBabyListResponse.UserBabyList> {
    public static class UserBabyList implements Serializable {
        public List<UserBabyInfoBean> list;
        public List<Integer> allow;
        /**
         * Starts at -1 and keeps that value unless something sets the field.
         */
        public int need_2_improve = -1;
        public String status_add;
        public String pregnancy_type;


        /**
         * Returns the first entry whose current_bid equals "1"; returns null for a null or empty
         * list or when no entry matches.
         */
        public UserBabyInfoBean getCurrentBabyInfo() {
            if (list != null && list.size() > 0) {
                for (UserBabyInfoBean bean : list) {
                    if ("1".equals(bean.getCurrent_bid()))
                        return bean;
                }
            }
            return null;
        }
    }


}
