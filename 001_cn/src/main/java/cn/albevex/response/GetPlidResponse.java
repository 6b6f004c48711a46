/*
 * Carries a single plid string as the typed data of an MMResponse.
 */
package cn.albevex.response;

import cn.albevex.http.response.MMResponse;

import java.io.Serializable;

/**
 * 获取Plid返回
 *
 */
public class GetPlidResponse extends MMResponse<GetPlidResponse.GetPlidBean> {
	public static class GetPlidBean implements Serializable {
		public String plid;
	}
}
