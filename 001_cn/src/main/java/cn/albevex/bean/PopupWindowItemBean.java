/*
 * Holds one popup entry's label, type key and enabled flag, all set together by its only
 * constructor.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class PopupWindowItemBean implements Serializable {
    public String name;//显示的文字
    public String view_type;//跳转类型标识 crowd:推送到人
    public boolean enable;//启用

    public PopupWindowItemBean(String name, String view_type, boolean enable) {
        this.name = name;
        this.view_type = view_type;
        this.enable = enable;
    }
}
