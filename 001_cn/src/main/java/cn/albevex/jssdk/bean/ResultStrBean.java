/*
 * Wraps a single result string behind a getter and setter and parcels it, and QRCodeCallBean nests
 * it as its data.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultStrBean implements Parcelable{
    private String resultStr;

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only one value is written, so the Parcel constructor reads just that one string, and a
        // null resultStr survives the trip as null.
        dest.writeString(this.resultStr);
    }

    public ResultStrBean() {
    }

    protected ResultStrBean(Parcel in) {
        this.resultStr = in.readString();
    }

    public static final Creator<ResultStrBean> CREATOR = new Creator<ResultStrBean>() {
        @Override
        public ResultStrBean createFromParcel(Parcel source) {
            return new ResultStrBean(source);
        }

        @Override
        public ResultStrBean[] newArray(int size) {
            return new ResultStrBean[size];
        }
    };
}
