package cn.albevex.view;

/**
 * 表情面板的一格：name 为插入正文的表情代码，id 为表情图片
 */
public class FaceItem {
	public String name;
	public int id;

	public FaceItem(String name, int id) {
		this.name = name;
		this.id = id;
	}
}
