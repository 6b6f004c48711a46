/*
 * Response whose data is a list of CircleBean, with ad data, stat strings and counts such as total
 * and sticky_limit held as text in extra fields beside it.
 */
package cn.albevex.response;

import cn.albevex.bean.AdThreadsBean;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.CirecleAdBean;
import cn.albevex.http.response.MMResponse;

import java.util.List;

/**
 * 首页圈子列表,附带广告数据
 */
public class HomeCircleBeanResponse extends MMResponse<List<CircleBean>> {
	public String isrecommend;
	public String cb;
	public String total;
	public CirecleAdBean ad_list;
	public List<String> stat;
	public AdThreadsBean ad_threads;
	public String sticky_limit;
}
