/*
 * Fetches a city code and, once it arrives, opens the city picker page through the span with the
 * code and app version appended; the loading dialog shown by the caller is closed when the request
 * finishes.
 */
package cn.albevex.util;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.CityCodeResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

class CityCodeRequest extends MMResponseRequest {
	final SpanLinkHelper.UrlClickSpan span;
	final LoadingDialog dialog;
	/**
	 * Holds the picker page address, not the request address passed to the superclass.
	 */
	final String url;
	final String version;
    
	CityCodeRequest(SpanLinkHelper.UrlClickSpan span, String url, Class<CityCodeResponse> respClass,
			LoadingDialog dialog, String cityPickerUrl, String version) {
		super(url, respClass);
		this.span = span;
		this.dialog = dialog;
		this.url = cityPickerUrl;
		this.version = version;
	}
	
	@Override
	protected void onDataReceived(MMResponse response) {
		handleCityCode((CityCodeResponse) response);
	}
	
	@Override
	protected void onSuccess(Object data) {
		handleCityCode((CityCodeResponse) data);
	}
	 
	@Override
	protected void onFinish() {
		super.onFinish();
		dialog.dismiss();
	}
	
	protected void handleCityCode(CityCodeResponse response) {
		super.onDataReceived(response);
		CityCodeResponse.CityCodeBean bean = response.data;
		if (bean != null) {
			String hashcode = bean.hashcode;
			// With url "p?a=1", hashcode "h" and version "2.0" this gives
			// "p?a=1&hashcode=h&ver=2.0"; a null bean opens nothing.
			String pickerUrl = url + "&hashcode=" + hashcode + "&ver=" + version;
			span.openWebUrl(pickerUrl);
		}
	}
}
