package cn.albevex.module.pregnancy.response;

import cn.albevex.http.response.MMResponse;
import cn.albevex.module.pregnancy.bean.AldabexRecordBean;

/**
 * Typed MMResponse whose payload is a AldabexRecordBean. It adds nothing else.
 */
public class AldabexRecordResponse extends MMResponse<AldabexRecordBean> {
}
