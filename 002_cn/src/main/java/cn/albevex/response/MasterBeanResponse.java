/*
 * Response wrapper whose typed payload is a list of MasterBean items, with the same extra string
 * fields as the active-list response.
 */
package cn.albevex.response;

import cn.albevex.bean.MasterBean;
import cn.albevex.http.response.MMResponse;

import java.util.List;

public class MasterBeanResponse extends MMResponse<List<MasterBean>>{
	public String credit;
	public String rank;
	public String avatar;
	public String icon;
	public String signcount;
	public String daysign;
	public String tips;
	public String digest;
}
