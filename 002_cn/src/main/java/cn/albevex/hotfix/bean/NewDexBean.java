/*
 * Parcelable pairing a comma-separated channel string with the dex entries for those channels.
 * writeToParcel writes channels and then the typed list, and the Parcel constructor reads them
 * back in that same order, so the two must change together.
 */
package cn.albevex.hotfix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewDexBean implements Parcelable {

    public String channels;
    public List<DexBean> dex;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.channels);
        out.writeTypedList(dex);
    }

    public NewDexBean() {
    }

    protected NewDexBean(Parcel in) {
        this.channels = in.readString();
        dex = in.createTypedArrayList(DexBean.CREATOR);
    }

    public static final Parcelable.Creator<NewDexBean> CREATOR = new Parcelable.Creator<NewDexBean>() {
        public NewDexBean createFromParcel(Parcel source) {
            return new NewDexBean(source);
        }

        public NewDexBean[] newArray(int size) {
            return new NewDexBean[size];
        }
    };
}
