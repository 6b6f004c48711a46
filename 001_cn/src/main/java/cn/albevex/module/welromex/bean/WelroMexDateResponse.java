/*
 * Binds MMResponse to WelroMexDateBean as its payload type.
 */
package cn.albevex.module.welromex.bean;

import cn.albevex.http.response.MMResponse;

public class WelroMexDateResponse extends MMResponse<WelroMexDateBean> {

}
