/*
 * Response wrapper whose data is a single DrConsultInfoBean message.
 */
package cn.albevex.lantero.bean;

import cn.albevex.http.response.MMResponse;

public class DCMsgInfoResponse extends MMResponse<DrConsultInfoBean>{

}
