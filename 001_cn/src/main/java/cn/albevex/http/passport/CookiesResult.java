/*
 * Serializable result that holds a list of cookie beans. It is only a getter and setter pair
 * around that list.
 */
package cn.albevex.http.passport;

import cn.albevex.activity.web.bean.CookieBean;

import java.io.Serializable;
import java.util.List;

public class CookiesResult implements Serializable {

    private List<CookieBean> cookie_list; //cookie 信息

    public List<CookieBean> getCookie_list() {
        return cookie_list;
    }

    /**
     * The list reference is stored as given, and null is accepted.
     */
    public void setCookie_list(List<CookieBean> cookie_list) {
        this.cookie_list = cookie_list;
    }
}
