/*
 * Mutable grid entry pairing a local picture path with the selection flag the grid adapter reads
 * when binding.
 */
package cn.albevex.util.photo.two;

public class PhotoItem {

	/**
	 * 图片本地地址
	 */
	public String path = null;

	/**
	 * 是否被选中
	 */
	public boolean selected = false;

	public PhotoItem(String path, boolean selected) {
		this.path = path;
		this.selected = selected;
	}
}
