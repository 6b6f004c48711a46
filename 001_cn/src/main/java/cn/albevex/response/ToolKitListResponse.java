package cn.albevex.response;

import cn.albevex.bean.ToolKitListBean;
import cn.albevex.http.response.MMResponse;

/**
 * 工具包列表
 */
public class ToolKitListResponse extends MMResponse<ToolKitListBean> {}
