/*
 * Response holding a list of AdBean, plus a cb string and a stat list.
 */
package cn.albevex.response;

import cn.albevex.bean.AdBean;
import cn.albevex.http.response.MMResponse;

import java.util.List;

public class AdResponse extends MMResponse<List<AdBean>>{

    public String cb;
    public List<String> stat;
}
