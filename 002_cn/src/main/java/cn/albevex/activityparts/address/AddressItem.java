/*
 * Plain data holder for one address row: a display name, the address text, a map point and a
 * selection flag that AddressAdapter reads to show or hide its icon.
 */
package cn.albevex.activityparts.address;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

/**
 * 地址列表项目
 * 
 * 
 */
public class AddressItem {
	public String name, address;
	public GeoPoint location;
	/**
	 * Starts unselected; AddressAdapter.selectItem only ever writes 0 or 1 here.
	 */
	public int selected = 0;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public GeoPoint getLocation() {
		return location;
	}

	public void setLocation(GeoPoint location) {
		this.location = location;
	}

	public int getSelected() {
		return selected;
	}

	/**
	 * #selected 0:未选择 1:选择
	 * 
	 * @param selected
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}

}
