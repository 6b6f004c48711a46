/*
 * Common base for shopping feed items, holding an id, link, open type, report event, flow id, a
 * type string and an exposure flag. It is Serializable, which lets lists of subclasses be written
 * to parcels as single Serializable values. The constants give the type strings for each item
 * kind.
 */
package cn.albevex.module.shopping.bean;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.exposure.bean.ReportEventBean;

import java.io.Serializable;

public class BaseShoppingBean extends BaseSortBean implements Serializable {
    /**
     * 必买
     */
    public static final String AISHOPPING_MAI_GOODS = "mai_goods";
    /**
     * These values match the payload field names in AiShoppingInformationItemBean.
     */
    public static final String AISHOPPING_MAMAGOODS = "mamagoods";
    public static final String AISHOPPING_MAMAGOODS_THREAD = "mamagoods_thread";
    /**
     * 测评
     */
    public static final String AISHOPPING_TRY_REPORT = "try_report";
    /**
     * 免费试用
     */
    public static final String AISHOPPING_TRY_CENTER = "try_center";
    /**
     * 育儿专家
     */
    public static final String AISHOPPING_SHOPPING_GUIDE = "shopping_guide";

    private String id;
    private String link;
    private String open_type;
    private ReportEventBean report_event;
    private int shopping_flow_id;
    private String type;
    /**
     * Public, mutable and starting false; it is not transient, so its current value travels with
     * Java serialization.
     */
    public boolean exposure = false;

    public BaseShoppingBean() {
    }

    /**
     * The argument is stored as is, with no check against the constants above.
     */
    public BaseShoppingBean(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getOpen_type() {
        return open_type;
    }

    public ReportEventBean getReport_event() {
        return report_event;
    }

    public int getShopping_flow_id() {
        return shopping_flow_id;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public void setReport_event(ReportEventBean report_event) {
        this.report_event = report_event;
    }

    public void setShopping_flow_id(int shopping_flow_id) {
        this.shopping_flow_id = shopping_flow_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
