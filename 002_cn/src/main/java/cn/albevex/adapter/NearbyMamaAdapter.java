package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.bean.NearlyMamaBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

/**
 * Mothers near the user: avatar, name, the baby's birthday and the distance.
 */
public class NearbyMamaAdapter extends FollowRowAdapter<NearlyMamaBean> {

	public NearbyMamaAdapter(Context context, Activity activity, List<NearlyMamaBean> mamas,
			AttentionListener3 listener) {
		super(activity, mamas, listener);
	}

	@Override
	void bindRow(NearlyMamaBean mama, ImageView headImage, TextView nameView, TextView text1View, TextView text2View) {
		nameView.setText(mama.getUsername());
		text1View.setText(mama.getBb_birthday());
		text2View.setText(mama.getKilo());
		ImageLoader.loadImage(activity, headImage, mama.getPic());
	}

	@Override
	String attentionOf(NearlyMamaBean mama) {
		return mama.getIs_attention();
	}
}
