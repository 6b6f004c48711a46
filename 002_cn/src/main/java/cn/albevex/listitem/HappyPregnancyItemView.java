/*
 * Renders one pregnancy content entry as a title, an HTML-formatted body and an optional picture
 * inflated from happy_pregancey_list_item. bindItem turns "[br]" markers into break tags, passes
 * the text through DensityUtils.formatContent and Html.fromHtml, and clears any view whose source
 * field is empty so a recycled row shows no stale text. The picture is loaded through Glide into a
 * PregnancyImageTarget, which resizes the ImageView once the image arrives.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.ContentBean;
import cn.albevex.util.DensityUtils;
import cn.albevex.util.StringUtils;

import com.bumptech.glide.Glide;

/**
 * 孕期列表 item view
 * 
 * 
 */

public class HappyPregnancyItemView extends CustomLinearLayout {
	TextView title;

	TextView contents;

	ImageView pic;

	public HappyPregnancyItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.happy_pregancey_list_item, this);
		this.title = (TextView) findViewById(R.id.tv_title_it);
		this.contents = (TextView) findViewById(R.id.tv_contents_it);
		this.pic = (ImageView) findViewById(R.id.iv_table_it);
	}

	@Override
	public void bindItem(Object itemData) {
		ContentBean item = (ContentBean) itemData;
		// When markers are present they are replaced before formatContent runs; a null body falls
		// to the last branch and leaves the text empty.
		if (item.getContent() != null && item.getContent().indexOf("[br]") > -1) {
			String mContent = new java.lang.StringBuffer().append(
					item.getContent()).toString();
			mContent = DensityUtils.formatContent(mContent.replace("[br]", "<br\\>"));
			contents.setText(Html.fromHtml(mContent));
		} else if (item.getContent() != null) {
			String mContent = item.getContent();
			mContent = DensityUtils.formatContent(mContent);
			contents.setText(Html.fromHtml(mContent.replace("[br]", "<br\\>")));
		} else {
			contents.setText("");
		}
		// 标题
		if (!StringUtils.isEmpty(item.getTitle())) {
			title.setText(item.getTitle());
		} else {
			title.setText("");
		}

		// 图片不为空时才转换
		if (!StringUtils.isEmpty(item.getPic())) {
			this.pic.setVisibility(View.VISIBLE);
			// Glide shows the de_pic placeholder until loading ends, then the custom target sets
			// the view height from the image's aspect ratio.
			Glide.with(getContext()).load(item.getPic())
					.placeholder(R.drawable.de_pic)
					.into(new PregnancyImageTarget(this, pic));
		} else {
			this.pic.setVisibility(View.GONE);
		}
		// Here the base bind runs last, after all child views are filled.
		super.bindItem(itemData);
	}

}
