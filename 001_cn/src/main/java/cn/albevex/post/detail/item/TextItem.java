/*
 * Binds a text paragraph of a post body into a custom emoji-aware text view. Each view is set up
 * once, with 16dp emoji and face sizes, copyable text, span changes and link clicks. A view tag
 * then marks it as set up, so recycled views only get new text. Only TYPE_POST_CONTENT_TEXT items
 * use this layout.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.content.res.Resources;
import android.text.method.LinkMovementMethod;

import cn.albevex.activity.R;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.view.XiGuaMaMaTextView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class TextItem implements ItemViewDelegate<NewPostDetailBean> {
	protected Context context;
	protected Resources resources;
	
	public TextItem(Context context) {
		this.context = context;
		this.resources = context.getResources();
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_post_detail_text;
	}

	@Override
	public void convert(RecyclerViewHolder holder, final NewPostDetailBean postDetailBean, final int position) {

        String content = postDetailBean.getContent();

        // A null content leaves a recycled view showing its earlier text.
        if (content == null) {
            return;
        }
    	
		XiGuaMaMaTextView cl = (XiGuaMaMaTextView) holder.getView(R.id.tv_post_detail_content);
        Object tag = cl.getTag(R.id.id_register_viewholder);
		// The tag value 1 marks a view as already configured, so the one-time setup is skipped on
		// every later bind.
		if (tag == null || !tag.equals(1)) {
			cl.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.unit_16dp));
			cl.setFaceSize(resources.getDimensionPixelSize(R.dimen.unit_16dp));
			cl.setCopyable(true);
			cl.setChangeAllSpan(true);
			// LinkMovementMethod is needed for clickable spans in the text to receive taps.
			cl.setMovementMethod(LinkMovementMethod.getInstance());
			cl.setTag(R.id.id_register_viewholder, 1);
		}
		cl.setText(content);
	}

	@Override
	public boolean isForViewType(NewPostDetailBean item, int position) {
		return item.getObject_type() == NewPostDetailBean.TYPE_POST_CONTENT_TEXT;
	}

}
