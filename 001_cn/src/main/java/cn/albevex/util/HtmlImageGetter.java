/*
 * Supplies images for Html.fromHtml into a TextView. getDrawable returns an OffsetBitmapDrawable
 * at once, holding the placeholder and sized to it. Glide then loads the source into a 30x30
 * target. When the load is ready, the callback swaps the holder's contentDrawable, gives it the
 * placeholder's bounds and invalidates the TextView so the loaded image is drawn.
 */
package cn.albevex.util;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class HtmlImageGetter implements Html.ImageGetter {

	private Context context;
	private TextView textView;
	private Drawable placeholder;

	public HtmlImageGetter(TextView textView,Context context) {
		this.context = context;
		this.textView = textView;
		placeholder = context.getResources().getDrawable(R.drawable.icon_empty);
	}

	@Override
	public Drawable getDrawable(String source) {
		final OffsetBitmapDrawable offset = new OffsetBitmapDrawable();
		offset.contentDrawable = placeholder;
		// The same bounds object is reused for the loaded image, so it shows in the placeholder's
		// space, not at its own size.
		final Rect bounds = new Rect(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
		placeholder.setBounds(bounds);
		offset.setBounds(new Rect(bounds));

		// The target keeps references to offset and bounds, so the async result updates the
		// drawable already returned to the Html parser.
		Glide.with(context).load(source).into(new SimpleTarget<GlideDrawable>(30,30) {
			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
				if (resource == null) return;
				offset.contentDrawable = resource;
				resource.setBounds(bounds);
				textView.invalidate();
			}
		});
		return offset;
	}
}
