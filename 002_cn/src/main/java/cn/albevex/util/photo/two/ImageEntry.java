/*
 * Folder or image entry whose identity is its integer id alone. equals and hashCode both use only
 * id, so entries with the same id but different paths count as equal in sets and maps. The
 * constructor turns a null path into an empty string.
 */
package cn.albevex.util.photo.two;

public class ImageEntry {

	public int id;

	/**
	 * 图片路径
	 */
	public String path;
	
	public String extra = null;

	public ImageEntry(int id, String path, String extra) {
		this.id = id;
		this.path = nullToEmpty(path);
		this.extra = extra;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		boolean flag = false;
		if (obj instanceof ImageEntry) {
			ImageEntry e = (ImageEntry) obj;
			flag = id == e.id;
		}
		return flag;	
	}
	
	/**
	 * 将null值转换为""
	 */
	public static String nullToEmpty(String str) {
		return (str == null ? "" : str);
	}
}
