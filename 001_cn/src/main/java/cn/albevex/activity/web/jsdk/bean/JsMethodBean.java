/*
 * Request data that carries only a JavaScript method name.
 */
package cn.albevex.activity.web.jsdk.bean;

import java.io.Serializable;

public class JsMethodBean implements Serializable {


    public String jsmethod;
}
