/*
 * Binds MMResponse's type parameter to FetusDaysChangeBean and adds nothing else.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class FetusDaysChangeResponse extends MMResponse<FetusDaysChangeBean> {
}
