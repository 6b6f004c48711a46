package cn.albevex.response;

import cn.albevex.bean.ToolBoxBean;
import cn.albevex.http.response.MMResponse;

/**
 * 我的工具箱数据
 */
public class ToolBoxResponse extends MMResponse<ToolBoxBean> {
}
