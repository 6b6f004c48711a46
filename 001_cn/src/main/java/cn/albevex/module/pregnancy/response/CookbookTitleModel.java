/*
 * Serializable cookbook title payload: an id, a title and a list of title beans.
 */
package cn.albevex.module.pregnancy.response;

import cn.albevex.module.pregnancy.bean.CookbookTitleBean;

import java.io.Serializable;
import java.util.List;

public class CookbookTitleModel implements Serializable{
	public String cbid;
	public String title;
	public List<CookbookTitleBean> list;
}
