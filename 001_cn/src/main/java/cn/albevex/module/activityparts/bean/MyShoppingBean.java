/*
 * Wraps a list of AiShoppingInformationItemBean so it can pass through a Parcel. The whole list
 * travels as one serialized object rather than as individually parcelled items.
 */
package cn.albevex.module.activityparts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;

import java.io.Serializable;
import java.util.List;

public class MyShoppingBean implements Parcelable{
	private List<AiShoppingInformationItemBean>  lists;

	public List<AiShoppingInformationItemBean> getLists() {
		return lists;
	}

	public MyShoppingBean(){

	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The cast requires lists to be a Serializable List such as ArrayList, or it throws
		// ClassCastException. A null list is written as null and read back as null.
		dest.writeSerializable((Serializable) this.lists);
	}
	/**
	 * Reads back what writeToParcel wrote. The cast is unchecked, so element types are not
	 * verified here.
	 */
	protected MyShoppingBean(Parcel in) {
		lists = (List<AiShoppingInformationItemBean>)in.readSerializable();
	}

	public static final Creator<MyShoppingBean> CREATOR = new Creator<MyShoppingBean>() {
		@Override
		public MyShoppingBean createFromParcel(Parcel source) {
			return new MyShoppingBean(source);
		}
		@Override
		public MyShoppingBean[] newArray(int size) {
			return new MyShoppingBean[size];
		}
	};
}
