/*
 * Two public string fields; unlike the other beans here, it does not implement Serializable.
 */
package cn.albevex.module.pregnancy.bean;

public class CookbookTitleBean {
    public String cbid;
    public String status;
}
