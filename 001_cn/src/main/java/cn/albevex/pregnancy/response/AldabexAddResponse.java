package cn.albevex.pregnancy.response;

import cn.albevex.http.response.MMResponse;
import cn.albevex.pregnancy.bean.AldabexAddBean;

/**
 * 新建胎动记录返回对应的model
 */
public class AldabexAddResponse extends MMResponse<AldabexAddBean> {
}
