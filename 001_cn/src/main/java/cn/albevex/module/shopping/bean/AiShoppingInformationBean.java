/*
 * Parcelable holder for a shopping information feed: a list of item beans plus a last-request
 * dateline string. The list is written as one Serializable value, so its concrete list class must
 * be Serializable.
 */
package cn.albevex.module.shopping.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class AiShoppingInformationBean implements Parcelable {

    private List<AiShoppingInformationItemBean> information_flow;
    private String last_request_dateline;

    public AiShoppingInformationBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order: the list first, then the string.
        dest.writeSerializable((Serializable) this.information_flow);
        dest.writeString(this.last_request_dateline);
    }

    protected AiShoppingInformationBean(Parcel in) {
        // Unchecked cast back to the item list type.
        this.information_flow = (List<AiShoppingInformationItemBean>) in.readSerializable();
        this.last_request_dateline = in.readString();
    }

    public static final Parcelable.Creator<AiShoppingInformationBean> CREATOR = new Parcelable.Creator<AiShoppingInformationBean>() {
        @Override
        public AiShoppingInformationBean createFromParcel(Parcel source) {
            return new AiShoppingInformationBean(source);
        }

        @Override
        public AiShoppingInformationBean[] newArray(int size) {
            return new AiShoppingInformationBean[size];
        }
    };
}
