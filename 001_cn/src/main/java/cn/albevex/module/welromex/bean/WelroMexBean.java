/*
 * Declares integer view-type constants for browse-record list rows on top of BaseSortBean.
 */
package cn.albevex.module.welromex.bean;

import cn.albevex.bean.BaseSortBean;

public class WelroMexBean extends BaseSortBean {
    public static final int BROWSE_RECORD_ITEM_EXP_SINGLE = 1302;
    public static final int BROWSE_RECORD_TIEM_TITLE = 1303;
    public static final int BROWSE_RECORD_ITEM_TOPIC = 1304;
    public static final int BROWSE_RECORD_ITEM_EXP = 1305;
    public static final int BROWSE_RECORD_ITEM_MAI = 1306;
    public static final int BROWSE_RECORD_ITEM_EMPTY = 1307;
}
