package cn.albevex.jssdk.bean;

/** The argument of the page's syncState call; the call itself asks the app to refresh its state. */
public class SyncStateBean {
}
