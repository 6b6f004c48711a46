/*
 * Process-wide holder of ad switches and device attributes, which the host fills in through
 * setters and the ad classes read. noAd stops list loads before any request, timeout sets how long
 * the encrypted device blob is reused, and the string fields feed that blob. The instance is
 * created on the first getInstance call and then kept.
 */
package cn.albevex.adsdk.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AdSettings {

    /**
     * Assigned only by getInstance.
     */
    static AdSettings instance;

    private AdSettings(){
        gson=new Gson();
    }

    /**
     * A single Gson created in the constructor and shared through getGson.
     */
    Gson gson=null;

    private String extraParam;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AdSettings getInstance() {
        if (instance == null) {
            instance = new AdSettings();
        }
        return instance;
    }

    /**
     * When true, AdListLoader.loadAds reports "isNoAd" and makes no request.
     */
    private boolean noAd = false;
    /**
     * In seconds; AdRequestParams rebuilds its cached params only after more than this many
     * seconds.
     */
    private int timeout = 30;

    /**
     * Stored and returned as given, so unset fields stay null.
     */
    private String imei;
    private String density;
    private String userAgent;
    private String screenHeight;
    private String screenWidth;
    private String operator;
    private String ip;
    private String adId;
    private String longitude;
    private String latitude;
    private String city;
    private String mac;
    private String model;

    public void setNoAd(boolean noAd) {
        this.noAd = noAd;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setExtraParam(String extraParam){
        this.extraParam=extraParam;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * 把 URL 编码后的值作为 city 保存
     */
    public void setCity(String city) {
        // A null or empty city is stored as is, and if encoding throws, the unencoded text is
        // kept.
        if(!TextUtils.isEmpty(city)){
            try {
                city = URLEncoder.encode(city, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        this.city = city;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public String getDensity() {
        return density;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getImei() {
        return imei;
    }

    public int getTimeout(){
        return timeout;
    }

    public String getIp() {
        return ip;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getOperator() {
        return operator;
    }

    public String getCity(){
        // Null and empty both read back as an empty string.
        return TextUtils.isEmpty(city)?"":city;
    }
    public Gson getGson(){
        return gson;
    }

    public boolean isNoAd() {
        return noAd;
    }
}
