package cn.albevex.module.pregnancy.response;

import cn.albevex.http.response.MMResponse;
import cn.albevex.module.pregnancy.bean.AldabexAddBean;

/**
 * Typed MMResponse whose payload is a AldabexAddBean. It adds nothing else.
 */
public class AldabexAddResponse extends MMResponse<AldabexAddBean> {
}
