/*
 * Parcelable wrapper for the category list that the shopping list screen shows as tabs; each
 * category has an id and a title. Both levels use typed parceling: the outer list writes each
 * ShoppingCategoryBean through that bean's own writeToParcel and rebuilds each one with its
 * CREATOR.
 */
package cn.albevex.module.shopping.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShoppingCategoryListBean implements Parcelable {

    /**
     * Stays null until filled; Parcel writes a null typed list as a marker, and
     * createTypedArrayList returns null for it.
     */
    private List<ShoppingCategoryBean> list;

    public ShoppingCategoryListBean() {
    }

    public List<ShoppingCategoryBean> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    protected ShoppingCategoryListBean(Parcel in) {
        // Reads with the nested CREATOR, matching writeTypedList above.
        this.list = in.createTypedArrayList(ShoppingCategoryBean.CREATOR);
    }

    public static final Parcelable.Creator<ShoppingCategoryListBean> CREATOR = new Parcelable.Creator<ShoppingCategoryListBean>() {
        @Override
        public ShoppingCategoryListBean createFromParcel(Parcel source) {
            return new ShoppingCategoryListBean(source);
        }

        @Override
        public ShoppingCategoryListBean[] newArray(int size) {
            return new ShoppingCategoryListBean[size];
        }
    };

    /**
     * One category; its title is what the shopping list screen logs when that tab is selected.
     */
    public static class ShoppingCategoryBean implements Parcelable {
        private String id;
        private String title;

        public ShoppingCategoryBean() {
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id and then title; the Parcel constructor reads in this same order, and
            // swapping either side would mix up the two strings.
            dest.writeString(this.id);
            dest.writeString(this.title);
        }

        protected ShoppingCategoryBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
        }

        public static final Creator<ShoppingCategoryBean> CREATOR = new Creator<ShoppingCategoryBean>() {
            @Override
            public ShoppingCategoryBean createFromParcel(Parcel source) {
                return new ShoppingCategoryBean(source);
            }

            @Override
            public ShoppingCategoryBean[] newArray(int size) {
                return new ShoppingCategoryBean[size];
            }
        };
    }
}
