/*
 * Serializable data holder for a popup ad entry. It keeps every plain field, including times,
 * status and delete flag, as a String, and also holds a nested report event and an information
 * flow item.
 */
package cn.albevex.home.bean;

import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;

import java.io.Serializable;

public class PopupAdListBean implements Serializable {
    public String id;
    public String is_delete;
    public String title;
    public String image;
    public String start_time;
    public String end_time;
    public String lastupdate;
    public String create_time;
    public String status;
    public String product_id;
    public String product_source;
    public ReportEventBean report_event;
    public AiShoppingInformationItemBean information_flow_data;

}
