package cn.albevex.response;

import cn.albevex.bean.PregnancyHomeBean;
import cn.albevex.http.response.MMResponse;

/**
 * 怀孕首页数据源响应
 */
public class PregnancyHomeResponse extends MMResponse<PregnancyHomeBean> {
}
