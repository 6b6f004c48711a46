/*
 * Names MMResponse parameterized with ActivityInfoBean, adding no members of its own.
 */
package cn.albevex.module.activityparts.bean;

import cn.albevex.bean.ActivityInfoBean;
import cn.albevex.http.response.MMResponse;

public class MyActListResponse extends MMResponse<ActivityInfoBean> {
}
