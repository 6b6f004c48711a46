/*
 * Concrete MMResponse subtype whose payload type is DrConsultInfoBean.
 */
package cn.albevex.module.lantero.bean;

import cn.albevex.http.response.MMResponse;

public class DCMsgInfoResponse extends MMResponse<DrConsultInfoBean>{
}
