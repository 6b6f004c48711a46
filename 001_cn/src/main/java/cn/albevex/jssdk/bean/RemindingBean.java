/*
 * Describes one reminder entry with title, link, time type, description, switch state and id, and
 * copies all of these public fields into and out of a Parcel.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindingBean implements Parcelable{
    // 标题
    public String title;
    // 跳转链接
    public String url;
    // 时间类型
    public String time;
    // 描述
    public String desc;
    // 开关状态 0 是关 1是开
    public int switchState;
    // 唯一id
    public String id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is title, url, time, desc, switchState, id, and the Parcel constructor must
        // read exactly this order, or strings and the int land in the wrong fields.
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.time);
        dest.writeString(this.desc);
        dest.writeInt(this.switchState);
        dest.writeString(this.id);
    }

    public RemindingBean() {
    }

    protected RemindingBean(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.time = in.readString();
        this.desc = in.readString();
        this.switchState = in.readInt();
        this.id = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild instances and arrays.
     */
    public static final Creator<RemindingBean> CREATOR = new Creator<RemindingBean>() {
        @Override
        public RemindingBean createFromParcel(Parcel source) {
            return new RemindingBean(source);
        }

        @Override
        public RemindingBean[] newArray(int size) {
            return new RemindingBean[size];
        }
    };
}
