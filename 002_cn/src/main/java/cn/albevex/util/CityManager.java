/*
 * Loads the city list from the "cache_city" cache entry when it holds data, otherwise through an
 * API request whose CityListCallback hands the result to processCities. processCities prefixes
 * each name with an index letter, passes the list to the listener and writes it back to the same
 * entry, which selectCity then searches. Only setListener creates the loading dialog, so it must
 * run before loadCities for the dialog to show. Static helpers map a city name to a code or
 * display name and test codes against fixed sets.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.CityBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityManager {
	private Context context;
	private OnCitiesLoadedListener listener;
	/**
	 * Package-visible so CityListCallback can close it; null until setListener runs with a
	 * non-null context.
	 */
	LoadingDialog loadingDialog;
	public void setListener(OnCitiesLoadedListener listener) {
		this.listener = listener;
		if (this.context != null)
			loadingDialog = new LoadingDialog(context);
	}

	public CityManager(Context aContext) {
		this.context = aContext;

	}
	/**
	 * Returns the code of the first listed city whose name occurs anywhere in cityName, so "北京市"
	 * gives "bj"; no match gives "mmq" and null gives null.
	 */
	public static String getCityCode(String cityName){
		if (cityName == null) {
			return null;
		}
		if(cityName.contains("北京")){
			return "bj";
		}else if(cityName.contains("广州")){
			return "gz";
		}else if(cityName.contains("天津")){
			return "tj";
		}else if(cityName.contains("长沙")){
			return "cs";
		}else if(cityName.contains("济南")){
			return "jn";
		}else if(cityName.contains("重庆")){
			return "cq";
		}else if(cityName.contains("沈阳")){
			return "sy";
		}else if(cityName.contains("青岛")){
			return "qd";
		}else if(cityName.contains("深圳")){
			return "sz";
		}else if(cityName.contains("西安")){
			return "xa";
		}else if(cityName.contains("无锡")){
			return "wx";
		}else if(cityName.contains("成都")){
			return "cd";
		}else if(cityName.contains("上海")){
			return "sh";
		}else if(cityName.contains("苏州")){
			return "suzhou";
		}else if(cityName.contains("杭州")){
			return "hz";
		}else if(cityName.contains("武汉")){
			return "wh";
		}else if(cityName.contains("南宁")){
			return "nn";
		}else if(cityName.contains("南京")){
			return "nj";
		}else if(cityName.contains("佛山")){
			return "fs";
		}else if(cityName.contains("贵阳")){
			return "gy";
		}else if(cityName.contains("合肥")){
			return "hf";
		}else if(cityName.contains("石家庄")){
			return "sjz";
		}else if(cityName.contains("郑州")){
			return "zz";
		}else if(cityName.contains("长春")){
			return "cc";
		}else if(cityName.contains("昆明")){
			return "km";
		}else if(cityName.contains("福州")){
			return "fz";
		}else if(cityName.contains("厦门")){
			return "xm";
		}else if(cityName.contains("南昌")){
			return "nc";
		}else if(cityName.contains("中山")){
			return "zs";
		}else if(cityName.contains("东莞")){
			return "dg";
		}else if(cityName.contains("汕头")){
			return "shantou";
		}else if(cityName.contains("哈尔滨")){
			return "hrb";
		}else{
			return "mmq";
		}
	}
	/**
	 * Eleven cities get fixed display names; any other name loses every "市" character, so "杭州市"
	 * becomes "杭州".
	 */
	public static String getCityDisplayName(String cityName) {
		if (cityName == null) {
			return null;
		}
		if(cityName.contains("北京")){
			return "北京育儿圈";
		}else if(cityName.contains("广州")){
			return "广州育儿圈";
		}else if(cityName.contains("天津")){
			return "天津育儿圈";
		}else if(cityName.contains("长沙")){
			return "长沙育儿圈";
		}else if(cityName.contains("济南")){
			return "济南育儿圈";
		}else if(cityName.contains("重庆")){
			return "重庆育儿圈";
		}else if(cityName.contains("沈阳")){
			return "沈阳育儿圈";
		}else if(cityName.contains("青岛")){
			return "青岛育儿圈";
		}else if(cityName.contains("深圳")){
			return "深圳育儿圈";
		}else if(cityName.contains("西安")){
			return "西安育儿圈";
		}else if(cityName.contains("无锡")){
			return "无锡亲子园";
		}else{
			return cityName.replace("市", "");
		}
	}
	/**
	 * True only for the five codes listed; null gives false because each literal is the receiver
	 * of equals.
	 */
	public static boolean isSpecialCity(String cityCode){
		if ("gz".equals(cityCode) || "cs".equals(cityCode)|| "sz".equals(cityCode) || "cq".equals(cityCode) || "wx".equals(cityCode)) {
			return true;
		}
		return false;
	}
	/**
	 * A non-empty cached list goes straight to the listener and closes the dialog; otherwise a
	 * request needing login, with caching off, is queued and finishes asynchronously through
	 * CityListCallback.
	 */
	public void loadCities() {
		if (loadingDialog != null) {
			loadingDialog.show();
			loadingDialog.hideSoftInput("加载城市");
		}
		List<CityBean> cacheList = (List<CityBean>) CacheHelper
				.getCache("cache_city");
		if (!StringUtil.isNotEmpty(cacheList)) {
			ApiRequest request = new ApiRequest<CityBean>(
					ApiUrls.cityList, CityBean.class, new CityListCallback(this, context)).setNeedLogin(true).setCacheEnabled(false);
			RequestManager2.getInstance(context).add(request);
		}else {
			if (loadingDialog != null&&loadingDialog.isShowing()) loadingDialog.dismiss();
			if (listener != null) 
				listener.onCitiesLoaded(cacheList);
		}
		
	}
	/**
	 * Builds new beans holding only the id and a prefixed name: the bean's ele value when
	 * non-empty, otherwise what PinyinInitial.getInitialUpper returns for the name's first
	 * character, e.g. ele "B" and name "北京" give "B北京". Names shorter than two characters pass an
	 * empty string instead. If StringUtil.isNotEmpty rejects the input, neither listener nor cache
	 * is touched.
	 */
	public void processCities(List<CityBean> originalList){
		if (loadingDialog != null&&loadingDialog.isShowing()) loadingDialog.dismiss();
		
		List<CityBean> citylists = new ArrayList<CityBean>();
		if (StringUtil.isNotEmpty(originalList)) {
			for (CityBean cityBean : originalList) {
				
				String rc = "";
				if (StringUtil.isEmpty(cityBean.getEle())) {
					String fn = "";
					if (cityBean.getName() != null && cityBean.getName().length() > 1) {
						fn = cityBean.getName().substring(0, 1);
					}
					rc = PinyinInitial.getInitialUpper(fn);
				}else {
					rc = cityBean.getEle();
				}
					
					 CityBean mcityBean = new CityBean();
					 mcityBean.setId(cityBean.getId());
					 mcityBean.setName(rc+cityBean.getName());
					 citylists.add(mcityBean);
			}
			if (listener != null) 
				listener.onCitiesLoaded(citylists);
			CacheHelper.putCache("cache_city",(Serializable) citylists);
		}
	}
	/**
	 * Returns the id of the first cached city whose prefixed name contains cityName and stores it
	 * under "cityId" in preferences; with no cache or no match it returns an empty string and
	 * stores nothing.
	 */
	public static String selectCity(String cityName) {
		String selectId = "";
		List<CityBean> cacheList = (List<CityBean>) CacheHelper.getCache("cache_city");
		if (StringUtil.isNotEmpty(cacheList)) {
			for (CityBean cityBean:cacheList) {
				if (cityBean.getName().contains(cityName)) {
					selectId = cityBean.getId();
					PrefUtil.put(MMApplication.getInstance(), "cityId", selectId);
					break;
				}
			}
		}
		
		return selectId;
	}
	
	public interface OnCitiesLoadedListener{
		public void onCitiesLoaded(List<CityBean> cities);
	}
	/**
	 * Plain membership test; "mmq" from getCityCode is not listed, so a name getCityCode cannot
	 * match counts as unsupported.
	 */
	public static boolean isSupportedCity(String cityCode){
		String[] supportedCities= {"bj", "gz","tj","cs","jn","cq","sy","qd","sz","xa","fs","nc","shantou","dg","km","zz","sz","wx","cd","sh","gy","hrb","xm","fz","nj","nn","hz","sjz","wh","hf","cc","zs","suzhou"};		
		return Arrays.asList(supportedCities).contains(cityCode);
	}
}
