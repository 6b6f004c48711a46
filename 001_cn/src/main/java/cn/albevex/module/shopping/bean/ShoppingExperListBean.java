/*
 * Parcelable page of shopping expert beans with a dateline string. The list is written as one
 * Serializable value, so it needs a Serializable list class; ShoppingExpertBean and its nested
 * types are Serializable.
 */
package cn.albevex.module.shopping.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ShoppingExperListBean  implements Parcelable{
    private String dateline;
    private List<ShoppingExpertBean> list;

    public ShoppingExperListBean() {
    }

    public String getDateline() {
        return dateline;
    }

    public List<ShoppingExpertBean> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written first even though it is declared second; the Parcel constructor
        // mirrors this order.
        dest.writeSerializable((Serializable) this.list);
        dest.writeString(this.dateline);
    }

    protected ShoppingExperListBean(Parcel in) {
        this.list = (List<ShoppingExpertBean>) in.readSerializable();
        this.dateline = in.readString();
    }

    public static final Parcelable.Creator<ShoppingExperListBean> CREATOR = new Parcelable.Creator<ShoppingExperListBean>() {
        @Override
        public ShoppingExperListBean createFromParcel(Parcel source) {
            return new ShoppingExperListBean(source);
        }

        @Override
        public ShoppingExperListBean[] newArray(int size) {
            return new ShoppingExperListBean[size];
        }
    };
}
