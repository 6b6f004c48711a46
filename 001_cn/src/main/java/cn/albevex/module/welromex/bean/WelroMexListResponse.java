/*
 * Binds MMResponse to WelroMexListBean as its payload type.
 */
package cn.albevex.module.welromex.bean;

import cn.albevex.http.response.MMResponse;

public class WelroMexListResponse extends MMResponse<WelroMexListBean> {

}
