package cn.albevex.pregnancy.response;

import cn.albevex.http.response.MMResponse;
import cn.albevex.pregnancy.bean.AldabexRecordBean;

/**
 * Binds MMResponse to a AldabexRecordBean payload for aldabex record requests.
 */
public class AldabexRecordResponse extends MMResponse<AldabexRecordBean> {
}
