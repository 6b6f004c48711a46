/*
 * Renders post content into a LinearLayout: renderContent splits it into text pieces and
 * [img]url[/img] tags in reading order, then adds views per piece. Tags become framed, tappable
 * images loaded through Glide; pieces holding [quote] become leading text, a shortened quote and
 * trailing text; other pieces become one HTML-parsed emoji text view. EmojiPhotoClickListener and
 * EmojiPhotoLoadListener serve the image views and read this builder's context.
 */
package cn.albevex.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;

import com.bumptech.glide.Glide;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiRichTextBuilder {
	/**
	 * Matches a whole tag whose URL is non-empty and holds no square brackets; the lazy group
	 * stops at the first [/img].
	 */
	private static String imagePattern = "\\[img\\]([^\\[\\]]+?)\\[\\/img\\]";
	Context context;
	protected Resources resources;
	/**
	 * 200 dp in pixels, the minimum height of each image view before its bitmap arrives.
	 */
	int maxImageHeight;
	protected LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	protected FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
	public EmojiRichTextBuilder(Context context) {
		this.context = context;
		this.resources = context.getResources();
		maxImageHeight = DensityUtil.dip2px(this.context, 200);		
	}

	
	
	public void renderContent(LinearLayout container, String content,String grayFlag) {
		if (content == null) {
			return;
		}
		container.removeAllViews();

		// Literal backslash-n sequences and <br /> or <br/> tags are dropped before splitting, so
		// they never become line breaks in the parsed HTML.
		content = content.replace("\\n", "").replace("<br />", "").replace("<br/>", "");

		String[] passredArray = content.split(imagePattern);
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < passredArray.length; i++) {
			texts.add(passredArray[i]);
		}
		Pattern pattern = Pattern.compile(imagePattern);
		Matcher match = pattern.matcher(content);
		ArrayList<String> images = new ArrayList<String>();
		while (match.find()) {
			String str = match.group();
			images.add(str);
		}

		ArrayList<String> content_ = new ArrayList<String>();

		// Interleaves pieces: after each non-empty text piece comes the next unused tag, so
		// "a[img]x[/img]b" gives "a", the tag, "b". The loop after it appends leftover tags, e.g.
		// for "[img]x[/img]" alone, where split returns no pieces.
		int index = 0;
		for (int i = 0; i < texts.size(); i++) {
			String tmp = texts.get(i);
			if(!(tmp.length()<=0||tmp.equals("")))
			{
				content_.add(tmp);
			}

			if (index < images.size()) {
				String tmpImage = images.get(index);
				content_.add(tmpImage);
				index++;
			}
		}

		for (; index < images.size(); index++) {
			String tmpImage = images.get(index);
			content_.add(tmpImage);
		}

		for (int i = 0; i < content_.size(); i++) {
			String tmp = content_.get(i);
			Pattern p_ = Pattern.compile(imagePattern);
			Matcher m_ = p_.matcher(tmp);
			
			if (m_.find()) {
				FrameLayout fl = new FrameLayout(context);
				fl.setLayoutParams(imageParams);
				fl.setPadding(0, 3, 0, 3);
				
				ImageView iv = new ImageView(context);
				iv.setMinimumHeight(maxImageHeight);
				
				iv.setBackgroundResource(R.drawable.de_pic);
				fl.addView(iv);
				container.addView(fl);
				// The +5 skips the five characters of "[img]", leaving the URL up to the first
				// "[/img]".
				String imgUrl = tmp.substring(tmp.indexOf("[img]") + 5, tmp.indexOf("[/img]"));
				
				// The listener gets every tag of this content and this whole tag string, not the
				// bare URL.
				iv.setOnClickListener(new EmojiPhotoClickListener(this,images,tmp));
				
				loadImage(imgUrl, iv);
								
				continue;
			}

			// A [quote] piece yields up to three views: the non-empty text before the tag, the
			// quote capped at five lines with an ellipsis, and the text after [/quote], where +8
			// skips its eight characters.
			int startIndex_quotem = tmp.indexOf("[quote]");
			
			if(startIndex_quotem != -1){
				EmojiconTextView quote = new EmojiconTextView(context);
				quote.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));
				quote.setLayoutParams(textParams);
				
				int startIndex_quote = tmp.indexOf("[quote]")+7;
				int endIndex_quote = tmp.indexOf("[/quote]");
				
				if(startIndex_quote != -1){
					if(!StringUtil.isEmpty(tmp.substring(0, startIndex_quotem)))
					{
						EmojiconTextView text=new EmojiconTextView(context);
						text.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));
						text.setPadding(12, 10, 8, 10);
						setupTextView(text, tmp.substring(0, startIndex_quotem));
						container.addView(text);
					}
				}
						
				if(startIndex_quote != -1 && endIndex_quote != -1){
					quote.setTextSize(14);
					quote.setPadding(20, 10, 20, 10);
					quote.setMaxLines(5);								
					quote.setEllipsize(TextUtils.TruncateAt.END);
					HtmlImageGetter imgGetter = new HtmlImageGetter(quote,context);
					quote.setText(Html.fromHtml(tmp.substring(startIndex_quote,endIndex_quote), imgGetter, null));
					container.addView(quote);
				}			
				EmojiconTextView text=new EmojiconTextView(context);
				text.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));
				text.setPadding(12, 10, 8, 10);
				// Without [/quote] no quote view is added and the trailing view starts right after
				// [quote].
				setupTextView(text,tmp.substring(endIndex_quote != -1 ? endIndex_quote+8 : startIndex_quote, tmp.length()));					
				container.addView(text);
			}else{
				EmojiconTextView text = new EmojiconTextView(context);
				text.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));
				setupTextView(text, tmp);
				// grayFlag "1" grays only plain pieces; quote-related views keep their own colour.
				if ("1".equals(grayFlag))
					text.setTextColor(context.getResources().getColor(
							R.color.gray));
				text.setPadding(12, 0, 8, 10);

				container.addView(text);
			}
			
		}
	}
			

	/**
	 * Shows de_pic while loading and pt_pic_error on failure; EmojiPhotoLoadListener then removes
	 * the view's background and resizes it.
	 */
	private void loadImage(String url, final ImageView imageView) {
		Glide.with(context)
				.load(url)
				.asBitmap()
				.placeholder(R.drawable.de_pic)
				.error(R.drawable.pt_pic_error)
				.listener(new EmojiPhotoLoadListener(this, imageView))
				.into(imageView);
	}

	/**
	 * Wraps the text in html tags and parses it with HtmlImageGetter for inline images, then
	 * enables link taps and web and email auto-linking before AdClickHandler attaches its link
	 * handling.
	 */
	void setupTextView(TextView view, String content) {

		content = "<html>" + content + "<html>";
		view.setLayoutParams(textParams);
		view.setTextSize(15);
		view.setTextColor(0xff555555);
		view.setLineSpacing(0.0f, 1.23f);
		HtmlImageGetter imgGetter = new HtmlImageGetter(view, context);
		String text = content;
		Spanned span = Html.fromHtml(text, imgGetter, null);
		view.setText(span);
		view.setMovementMethod(LinkMovementMethod.getInstance());
		view.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		AdClickHandler.attachPlainLinks(context, view);
		AdClickHandler.attachPlainLinks(context, view);
	}
}
