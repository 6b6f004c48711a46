/*
 * Network callback for the country list. On success the result is cast to a list of CountryBean
 * and handed to the activity to display. When the base callback reports completion, the activity's
 * loading dialog is dismissed. Failure and error just defer to the base class.
 */
package cn.albevex.util.choosecountry;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class CountryListCallback extends HttpCallback {
    final ChooseCountryActivity activity;
    CountryListCallback(ChooseCountryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    @Override
    protected void onPtSucc(String desc, Object result) {
        // The cast is unchecked: only the List type is checked at runtime, not the element type.
        onCountriesLoaded(desc, (List<CountryBean>) result);
    }
    protected void onCountriesLoaded(String desc, List<CountryBean> result) {
        super.onPtSucc(desc, result);
        activity.showCountries(result);
    }
    @Override
    protected void onFail(int status, String desc) {
        super.onFail(status, desc);
    }
    @Override
    protected void onPtError(String desc, Result.ErrorMsg errorMsg) {
        super.onPtError(desc, errorMsg);
    }
    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
        activity.loadingDialog.dismiss();
    }
}
