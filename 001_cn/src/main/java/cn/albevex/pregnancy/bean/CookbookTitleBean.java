/*
 * Two public strings, cbid and status; unlike its sibling beans it is not Serializable.
 */
package cn.albevex.pregnancy.bean;

public class CookbookTitleBean {
	public String cbid;
	public String status;
}
