package cn.albevex.jssdk.bean;

/** A location handed to the page. */
public class LocationBean {
}
