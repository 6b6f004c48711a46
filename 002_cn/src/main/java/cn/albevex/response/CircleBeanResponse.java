/*
 * Response wrapper whose typed payload is a single CircleBean; it adds no fields.
 */
package cn.albevex.response;

import cn.albevex.bean.CircleBean;
import cn.albevex.http.response.MMResponse;

public class CircleBeanResponse extends MMResponse<CircleBean>{
}
