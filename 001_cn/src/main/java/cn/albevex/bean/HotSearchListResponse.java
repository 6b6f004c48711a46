/*
 * Binds MMResponse's type parameter to HotSearchListBean and adds nothing else.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class HotSearchListResponse extends MMResponse<HotSearchListBean> {

}
