/*
 * Binds the generic MMResponse type to a ParentingChangeBean payload.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class ParentingChangeResponse extends MMResponse<ParentingChangeBean> {
}
