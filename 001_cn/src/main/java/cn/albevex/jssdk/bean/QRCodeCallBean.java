/*
 * Holds a status code and a nested ResultStrBean, and passes both through a Parcel.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QRCodeCallBean implements Parcelable{

    /**
     * code : 200
     * data : {"resultStr":"xxxxx"}
     */

    public int code;
    public ResultStrBean data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // The nested bean is written together with its class name, so reading it needs a class
        // loader that can find ResultStrBean, which the Parcel constructor supplies.
        dest.writeParcelable(this.data, flags);
    }

    public QRCodeCallBean() {
    }

    protected QRCodeCallBean(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(ResultStrBean.class.getClassLoader());
    }

    public static final Creator<QRCodeCallBean> CREATOR = new Creator<QRCodeCallBean>() {
        @Override
        public QRCodeCallBean createFromParcel(Parcel source) {
            return new QRCodeCallBean(source);
        }

        @Override
        public QRCodeCallBean[] newArray(int size) {
            return new QRCodeCallBean[size];
        }
    };
}
