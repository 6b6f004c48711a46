/*
 * Response wrapper whose typed payload is a list of ActiveBean items, with extra top-level string
 * fields such as credit, rank and sign counts.
 */
package cn.albevex.response;

import cn.albevex.bean.ActiveBean;
import cn.albevex.http.response.MMResponse;

import java.util.List;

public class ActiveBeanResponse extends MMResponse<List<ActiveBean>>{
	public String credit;
	public String rank;
	public String avatar;
	public String icon;
	public String signcount;
	public String daysign;
	public String tips;
	public String digest;
}
