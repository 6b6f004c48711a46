/*
 * Carries a user's id string and name across Android Parcels: the Parcel constructor, reached only
 * through CREATOR, reads back the two strings that writeToParcel wrote.
 */
package cn.albevex.util.sina.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiboUser implements Parcelable {
    private String idstr;
    private String name;

    protected WeiboUser(Parcel in) {
        idstr = in.readString();
        name = in.readString();
    }

    public String getIdstr() {
        return idstr;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, idstr then name.
        // Swapping either side swaps the two fields on the receiving end.
        dest.writeString(idstr);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeiboUser> CREATOR = new Creator<WeiboUser>() {
        @Override
        public WeiboUser createFromParcel(Parcel in) {
            return new WeiboUser(in);
        }

        @Override
        public WeiboUser[] newArray(int size) {
            return new WeiboUser[size];
        }
    };
}
