/*
 * Resolves Html img sources that hold a numeric drawable resource id. It loads that drawable from
 * the adapter's context and bounds it to its intrinsic size so it draws inline; a non-numeric
 * source makes parseInt throw NumberFormatException.
 */
package cn.albevex.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {
	final SameCityPostAdapter adapter;
	
	ResourceImageGetter(SameCityPostAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public Drawable getDrawable(String source) {
		int id = Integer.parseInt(source);
		Drawable d;
		d = adapter.context.getResources().getDrawable(id);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
