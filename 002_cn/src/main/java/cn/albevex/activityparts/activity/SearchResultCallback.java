/*
 * Turns a map search response into the address list of the search screen. Both callbacks dismiss
 * the loading dialog first, and a failure, a null response or null data shows the no-result view.
 * On success, addressList is cleared and refilled with one AddressItem per result, a new
 * AddressAdapter is set on the list, and the first row is selected.
 */
package cn.albevex.activityparts.activity;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.List;

import org.apache.http.Header;

import cn.albevex.activityparts.address.AddressAdapter;
import cn.albevex.activityparts.address.AddressItem;
import cn.albevex.activityparts.utils.GeoUtil;

class SearchResultCallback implements HttpResponseListener {
    final SearchAddressActivity activity;

    SearchResultCallback(SearchAddressActivity searchAddressActivity) {
        this.activity = searchAddressActivity;
    }

    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        this.activity.loadingDialog.dismiss();
        this.activity.showNoResult();
    }

    public void onSuccess(int i, Header[] headerArr, BaseObject baseObject) {
        this.activity.loadingDialog.dismiss();
        if (baseObject == null) {
            this.activity.showNoResult();
            return;
        }
        SearchResultObject searchResultObject = (SearchResultObject) baseObject;
        if (searchResultObject.data == null) {
            this.activity.showNoResult();
            return;
        }
        // Clearing before the loop drops the previous search's rows, so results from two searches
        // do not mix.
        this.activity.addressList.clear();
        for (SearchResultObject.SearchResultData searchResultData : (List<SearchResultObject.SearchResultData>) searchResultObject.data) {
            AddressItem addressItem = new AddressItem();
            addressItem.setName(searchResultData.title);
            addressItem.setAddress(searchResultData.address);
            // Each result's lat/lng pair is converted by GeoUtil into the GeoPoint that the
            // address item stores.
            addressItem.setLocation(GeoUtil.toGeoPoint(searchResultData.location.lat, searchResultData.location.lng));
            this.activity.addressList.add(addressItem);
        }
        // A new adapter is built on each success rather than notifying the old one, and row 0 is
        // selected afterwards.
        this.activity.adapter = new AddressAdapter(this.activity, this.activity.addressList);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.updateSelection(0);
    }
}
