/*
 * Carries the id and path of a mini program plus its version type, and copies them into and out of
 * a Parcel.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WxMiniBean implements android.os.Parcelable{
    private String miniId;
    private String miniPath;
    // 要打开的小程序版本。有效值为 0（正式版）, 1（开发版）, 2（体验版）。（默认值为0）
    private int miniProgramType = 0;
    public String getMiniId() {
        return miniId;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    /**
     * No range check is made here, so any int is stored and later parceled as it is.
     */
    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.miniId);
        dest.writeString(this.miniPath);
        // Order is miniId, miniPath, miniProgramType, and it must match the Parcel constructor.
        dest.writeInt(this.miniProgramType);
    }

    public WxMiniBean() {
    }

    protected WxMiniBean(Parcel in) {
        this.miniId = in.readString();
        this.miniPath = in.readString();
        // A parceled copy keeps whatever type was written, so the default of 0 applies only to
        // beans made with the empty constructor that never call the setter.
        this.miniProgramType = in.readInt();
    }

    public static final Creator<WxMiniBean> CREATOR = new Creator<WxMiniBean>() {
        @Override
        public WxMiniBean createFromParcel(Parcel source) {
            return new WxMiniBean(source);
        }

        @Override
        public WxMiniBean[] newArray(int size) {
            return new WxMiniBean[size];
        }
    };
}
