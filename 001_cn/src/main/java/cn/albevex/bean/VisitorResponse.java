/*
 * Binds the generic MMResponse payload type to VisitorBean and adds no members.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class VisitorResponse extends MMResponse<VisitorBean> {

}
