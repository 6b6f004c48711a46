/*
 * Fixes MMResponse's type argument to MasterNewListBean; it adds no members.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class MasterListResponse extends MMResponse<MasterNewListBean> {
}
