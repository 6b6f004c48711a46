/*
 * Wraps one UserIndexInfoBean as its payload.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class UserIndexInfoResponse extends MMResponse<UserIndexInfoBean> {
}
