package cn.albevex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.MaMaFaceEmojis;

import java.util.ArrayList;
import java.util.List;

/**
 * 写帖页的表情：随应用打包的表情，按表情代码查图片
 */
public class FaceManager {
	private static FaceManager instance;

	public static synchronized FaceManager getInstance() {
		if (instance == null) {
			instance = new FaceManager();
		}
		return instance;
	}

	public List<FaceItem> getFaces() {
		List<FaceItem> faces = new ArrayList<FaceItem>();
		for (Emojicon emojicon : MaMaFaceEmojis.emojis) {
			faces.add(new FaceItem(emojicon.getEmoji(), emojicon.getIcon()));
		}
		return faces;
	}

	/** 表情代码对应的图片，没有时返回 null */
	public Drawable getDrawable(Context context, String name) {
		for (FaceItem face : getFaces()) {
			if (face.name.equals(name)) {
				return context.getResources().getDrawable(face.id);
			}
		}
		return null;
	}
}
