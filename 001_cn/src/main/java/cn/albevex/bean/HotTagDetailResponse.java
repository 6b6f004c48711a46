/*
 * Binds MMResponse's type parameter to HotTagDetailBean and adds nothing else.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class HotTagDetailResponse extends MMResponse<HotTagDetailBean> {
}
