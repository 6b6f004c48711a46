/*
 * Pairs an id with an integer switch state and moves both through a Parcel.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindBean implements Parcelable{
    // 开关状态 0 是关 1是开
    public int switchState;
    public String id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the string second, and the Parcel constructor reads them in the
        // same order, which both sides must keep.
        dest.writeInt(this.switchState);
        dest.writeString(this.id);
    }

    /**
     * The empty constructor lets callers fill the public fields directly.
     */
    public RemindBean() {
    }

    protected RemindBean(Parcel in) {
        this.switchState = in.readInt();
        this.id = in.readString();
    }

    public static final Creator<RemindBean> CREATOR = new Creator<RemindBean>() {
        @Override
        public RemindBean createFromParcel(Parcel source) {
            return new RemindBean(source);
        }

        @Override
        public RemindBean[] newArray(int size) {
            return new RemindBean[size];
        }
    };
}
