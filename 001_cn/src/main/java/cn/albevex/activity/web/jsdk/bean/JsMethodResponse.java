/*
 * Response envelope whose data is a JsMethodBean.
 */
package cn.albevex.activity.web.jsdk.bean;

public class JsMethodResponse extends Response<JsMethodBean> {

}
