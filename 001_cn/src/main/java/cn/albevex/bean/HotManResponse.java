/*
 * Binds MMResponse's type parameter to HotManBean and adds nothing else.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class HotManResponse extends MMResponse<HotManBean> {
}
