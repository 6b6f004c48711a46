/*
 * Serializable cookbook title group holding a title, a cbid and its CookbookTitleBean entries.
 */
package cn.albevex.pregnancy.response;

import cn.albevex.pregnancy.bean.CookbookTitleBean;

import java.io.Serializable;
import java.util.List;

public class CookbookTitleModel implements Serializable{
    public String title;
    public String cbid;
    public List<CookbookTitleBean> list;
}
