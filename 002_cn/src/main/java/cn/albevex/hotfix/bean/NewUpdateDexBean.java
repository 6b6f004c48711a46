/*
 * Parcelable update payload sent to UpdateDexService under the "BEAN" extra: a default dex list
 * plus channel-specific NewDexBean entries that take precedence when a channel matches. Both lists
 * are written and read in the same order, default first, so writeToParcel and the Parcel
 * constructor must stay aligned.
 */
package cn.albevex.hotfix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewUpdateDexBean implements Parcelable {

    public List<DexBean> dex;
    public List<NewDexBean> newDex;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(dex);
        out.writeTypedList(newDex);
    }

    public NewUpdateDexBean() {
    }

    protected NewUpdateDexBean(Parcel in) {
        dex = in.createTypedArrayList(DexBean.CREATOR);
        newDex = in.createTypedArrayList(NewDexBean.CREATOR);
    }

    public static final Parcelable.Creator<NewUpdateDexBean> CREATOR = new Parcelable.Creator<NewUpdateDexBean>() {
        public NewUpdateDexBean createFromParcel(Parcel source) {
            return new NewUpdateDexBean(source);
        }

        public NewUpdateDexBean[] newArray(int size) {
            return new NewUpdateDexBean[size];
        }
    };
}
