package cn.albevex.response;

import cn.albevex.bean.RemoteUrlBean;
import cn.albevex.http.response.MMResponse;

/**
 * 用于映射远程地址接口响应数据
 */
public class RemoteUrlResponse extends MMResponse<RemoteUrlBean> {
}
