/*
 * Supplies drawables for images in HTML text shown in a TextView. getDrawable returns at once a
 * holder that shows a placeholder, and starts a Glide load whose GlideImageTarget later swaps in
 * the real image.
 */
package cn.albevex.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import cn.albevex.activity.R;

import com.bumptech.glide.Glide;

public class HtmlImageGetter implements Html.ImageGetter {

    private Drawable placeholder;
    private Context context;
    TextView textView;
    private int lineOffset;

    public HtmlImageGetter(TextView text, Context c) {
        context = c;
        textView = text;
        //默认图片
        placeholder = context.getResources().getDrawable(R.drawable.molistpic);
        // This is half the gap between line height and text size: a line height of 40 with a text
        // size of 30 gives 5.
        lineOffset = (text.getLineHeight() - (int) text.getTextSize()) / 2;
    }

    @Override
    public Drawable getDrawable(String source) {
        OffsetBitmapDrawable holder = new OffsetBitmapDrawable();
        holder.drawable = placeholder;

        Rect rect = new Rect(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());

        placeholder.setBounds(rect);

        // The holder is made lineOffset taller and drawn lineOffset higher, while rect stays
        // unshifted for the loaded image. The placeholder object is shared by every holder.
        Rect r = new Rect(rect);
        r.bottom += lineOffset;
        holder.setBounds(r);
        holder.setOffsetY(-lineOffset);

        Glide.with(context).load(source).into(new GlideImageTarget(this, 30, 30, holder, rect));
        return holder;
    }

}
