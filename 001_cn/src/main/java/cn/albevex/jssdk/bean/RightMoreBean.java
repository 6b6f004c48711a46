/*
 * Describes a right-side menu made of text and background colour strings plus a list of MoreBean
 * items, each with title, icon, integer type and link. The outer bean writes its two colours and
 * then the item list as a typed list, and each item writes its own four fields through MoreBean's
 * writeToParcel. Reading reverses this, using MoreBean.CREATOR to rebuild the items. The
 * getCREATOR methods return the same CREATOR objects that Android looks up by field name.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RightMoreBean implements android.os.Parcelable{
    /**
     * 右侧更多返回数据类型
     * 1分享、2收藏、3链接跳转
     */
    private String textcolor; //标题色值
    private String bgcolor; //背景色值
    private List<MoreBean> list;

    /**
     * Returns the same instance as the static CREATOR field below.
     */
    public static Creator<RightMoreBean> getCREATOR() {
        return CREATOR;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public List<MoreBean> getList() {
        return list;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setList(List<MoreBean> list) {
        this.list = list;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public static class MoreBean implements Parcelable{
        private String title;
        private String icon;
        private int type;
        private String url;

        public static Creator<MoreBean> getCREATOR() {
            return CREATOR;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields go title, icon, type, url, and the Parcel constructor below reads them in
            // that same order.
            dest.writeString(this.title);
            dest.writeString(this.icon);
            dest.writeInt(this.type);
            dest.writeString(this.url);
        }

        public MoreBean() {
        }

        protected MoreBean(Parcel in) {
            this.title = in.readString();
            this.icon = in.readString();
            this.type = in.readInt();
            this.url = in.readString();
        }

        public static final Creator<MoreBean> CREATOR = new Creator<MoreBean>() {
            @Override
            public MoreBean createFromParcel(Parcel source) {
                return new MoreBean(source);
            }

            @Override
            public MoreBean[] newArray(int size) {
                return new MoreBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.textcolor);
        dest.writeString(this.bgcolor);
        // writeTypedList writes the list size and then each item through its own writeToParcel
        // without class names, so the reader must be told the item type, which
        // createTypedArrayList gets from MoreBean.CREATOR.
        dest.writeTypedList(this.list);
    }

    public RightMoreBean() {
    }

    protected RightMoreBean(Parcel in) {
        this.textcolor = in.readString();
        this.bgcolor = in.readString();
        // A null list, written as a size of -1, comes back as null, while an empty list comes back
        // as an empty ArrayList.
        this.list = in.createTypedArrayList(MoreBean.CREATOR);
    }

    public static final Creator<RightMoreBean> CREATOR = new Creator<RightMoreBean>() {
        @Override
        public RightMoreBean createFromParcel(Parcel source) {
            return new RightMoreBean(source);
        }

        @Override
        public RightMoreBean[] newArray(int size) {
            return new RightMoreBean[size];
        }
    };
}
