/*
 * Request data holding package names and a JavaScript method name.
 */
package cn.albevex.activity.web.jsdk.bean;

import java.io.Serializable;

public class AppInstallBean implements Serializable {
    public String packages;
    public String jsmethod;
}
