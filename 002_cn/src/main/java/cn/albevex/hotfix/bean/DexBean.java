package cn.albevex.hotfix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One downloadable dex module: its module id ("main" or a base module), version, download url and
 * the md5 hash the downloaded zip must match.
 */
public class DexBean implements Parcelable {

    private String module_id;
    private String version;
    private String url;
    private String hash;

    public String getModule_id() {
        return module_id;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getHash() {
        return hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in the Parcel constructor.
        out.writeString(module_id);
        out.writeString(version);
        out.writeString(url);
        out.writeString(hash);
    }

    public DexBean() {
    }

    protected DexBean(Parcel in) {
        module_id = in.readString();
        version = in.readString();
        url = in.readString();
        hash = in.readString();
    }

    public static final Parcelable.Creator<DexBean> CREATOR = new Parcelable.Creator<DexBean>() {
        public DexBean createFromParcel(Parcel source) {
            return new DexBean(source);
        }

        public DexBean[] newArray(int size) {
            return new DexBean[size];
        }
    };
}
