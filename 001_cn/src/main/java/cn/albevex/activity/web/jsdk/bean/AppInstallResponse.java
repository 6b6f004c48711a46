/*
 * Response envelope whose data is an AppInstallBean.
 */
package cn.albevex.activity.web.jsdk.bean;

public class AppInstallResponse extends Response<AppInstallBean> {
}
