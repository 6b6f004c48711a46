/*
 * Carries a scan request, namely whether a result should come back and which code types to accept,
 * and flattens it into a Parcel so it can pass between Android components.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QRCodeBean implements Parcelable{
    // 是否需要结果回传  0不回传,1回传
    private int needResult;
    // 二维码类型
    private List<String> scanType;

    public int getNeedResult() {
        return needResult;
    }

    public List<String> getScanType() {
        return scanType;
    }

    public void setNeedResult(int needResult) {
        this.needResult = needResult;
    }

    public void setScanType(List<String> scanType) {
        this.scanType = scanType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them, so reordering
        // one side alone would misread every later value.
        dest.writeInt(this.needResult);
        dest.writeStringList(this.scanType);
    }

    public QRCodeBean() {
    }

    protected QRCodeBean(Parcel in) {
        this.needResult = in.readInt();
        // A null list written by writeStringList comes back as null, so scanType can still be null
        // after the trip.
        this.scanType = in.createStringArrayList();
    }

    public static final Creator<QRCodeBean> CREATOR = new Creator<QRCodeBean>() {
        @Override
        public QRCodeBean createFromParcel(Parcel source) {
            return new QRCodeBean(source);
        }

        @Override
        public QRCodeBean[] newArray(int size) {
            return new QRCodeBean[size];
        }
    };
}
