/*
 * Writes the selection mode into the shared static PhotoConfig.
 */
package cn.albevex.util.photo.two;

public class PhotoConfigSetter {

	/**
	 * 图片选择模式
	 */
	public static void setMode(int mode) {
		PhotoConfig.mode = mode;
	}
}
