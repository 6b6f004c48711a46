/*
 * Holds a privacy agreement from the server: an id, two version strings, a title and the content
 * body, exposed through read-only getters. It is Parcelable so it can travel in Intents. The
 * parcel constructor reads the five strings in exactly the order writeToParcel writes them, so
 * adding or reordering a field means changing both methods together.
 */
package cn.albevex.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AgreementBean implements Parcelable {

    private String privacy_id;
    private String privacy_version;
    private String version;
    private String title;
    private String content;

    protected AgreementBean(Parcel in) {
        privacy_id = in.readString();
        privacy_version = in.readString();
        version = in.readString();
        title = in.readString();
        content = in.readString();
    }

    /**
     * Required by Parcelable: rebuilds instances from a parcel and creates typed arrays of them.
     */
    public static final Creator<AgreementBean> CREATOR = new Creator<AgreementBean>() {
        @Override
        public AgreementBean createFromParcel(Parcel in) {
            return new AgreementBean(in);
        }

        @Override
        public AgreementBean[] newArray(int size) {
            return new AgreementBean[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getPrivacyId() {
        return privacy_id;
    }

    public String getPrivacyVersion() {
        return this.privacy_version;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(privacy_id);
        dest.writeString(privacy_version);
        dest.writeString(version);
        dest.writeString(title);
        dest.writeString(content);
    }
}
