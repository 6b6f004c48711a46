package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * A web page's login request: the page's JS function that gets the login result. It travels to
 * the login screen and back as the "args_web_login" extra.
 */
public class WebLoginMethodBean implements Serializable {

    private String jsmethod;

    public String getJsmethod() {
        return jsmethod;
    }
}
