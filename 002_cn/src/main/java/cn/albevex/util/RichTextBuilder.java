/*
 * Turns post content into child views of a LinearLayout: splitImageTags cuts raw text into text
 * pieces and [img] tags in reading order, and addContent or addContentWithSize renders one such
 * piece. Tags become tappable image frames loaded through Glide or, with fixed sizing on,
 * ImageLoader; text becomes styled, HTML-parsed XiGuaMaMaTextView views with [quote] blocks split
 * out. PhotoClickListener and PhotoLoadListener serve the image views, the former starting
 * PhotoViewActivity from the Activity held here.
 */
package cn.albevex.util;

import android.app.Activity;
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

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.XiGuaMaMaTextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextBuilder {
	private static String imagePattern = "\\[img\\]([^\\[\\]]+?)\\[\\/img\\]";
	/**
	 * Static, so the frames and text views of every builder share this one params instance.
	 */
	private static LinearLayout.LayoutParams fullWidthParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	private int maxImageHeight;
	Activity activity;
	protected Resources resources;
	/**
	 * "1" grays only pieces that hold neither an image tag nor [quote].
	 */
	protected String grayFlag;
	/**
	 * When true, an image URL from which ImageLayoutUtils.extractSize gets a value is sized before
	 * loading and loaded through ImageLoader rather than Glide.
	 */
	protected boolean useFixedSize = false;
	
	public void setUseFixedSize(boolean flag) {
		useFixedSize = flag;		
	}
		
	// Splits the text into text parts and [img] tags in order; found tags are also added to imageList.
	public static void splitImageTags(String originalText, ArrayList<String> textList, ArrayList<String> imageList) {
		
		// Null input adds nothing to either list.
		if (originalText == null) return;
		
		originalText = originalText.replace("\\n", "");
		
		// Text without "[img]" becomes one piece and imageList is left unchanged.
		if (!originalText.contains("[img]")) {
			textList.add(originalText);
			return;
		}
				
		ArrayList<String> texts = new ArrayList<String>();
		String[] passredArray = originalText.split(imagePattern);			
		for (int i = 0; i < passredArray.length; i++) {
			texts.add(passredArray[i]);
		}
		Pattern pattern = Pattern.compile(imagePattern);
		Matcher match = pattern.matcher(originalText);
		while (match.find()) {
			String str = match.group();
			imageList.add(str);
		}
		// Each non-empty piece is followed by the next unused tag, so "a[img]x[/img]b" yields "a",
		// the tag, "b"; the last loop appends leftover tags, as for "[img]x[/img]" alone, where
		// split returns no pieces.
		int index = 0;
		for (int i = 0; i < texts.size(); i++) {
			String tmp = texts.get(i);
			if (!"".equals(tmp)) {
				textList.add(tmp); 
			}
			if (index < imageList.size()) {
				String tmpImage = imageList.get(index);
				textList.add(tmpImage); 
				index++;
			}
		}
		for (; index < imageList.size(); index++) {
			String tmpImage = imageList.get(index);
			textList.add(tmpImage);
		}
	}
	
	/**
	 * The context must be an Activity; the cast fails otherwise.
	 */
	public RichTextBuilder(Context context) {
		this.activity = (Activity)context;            
		maxImageHeight = DensityUtil.dip2px(activity, 200);
		resources = activity.getResources();		
	}
	
	public void addContent(String testTxt,LinearLayout layout,ArrayList<String> showPic)
	{	
		addContentWithSize(testTxt, layout, showPic, -1, -1);
	}
	/**
	 * Renders one piece: any [img] match makes an image frame, otherwise the piece is text with an
	 * optional [quote]. testTxt must not be null, since the matcher reads it at once.
	 */
	public void addContentWithSize(String testTxt,LinearLayout layout,ArrayList<String> showPic, int iWidth, int iHeight)
	{
		Pattern p = Pattern.compile(imagePattern);
		Matcher m = p.matcher(testTxt);
		if(m.find()){
			FrameLayout fl = new FrameLayout(activity);
			fl.setLayoutParams(fullWidthParams);
			fl.setPadding(0, 3, 0, 3);				
			ImageView iv = new ImageView(activity);
			iv.setMinimumHeight(maxImageHeight);
			iv.setBackgroundResource(R.drawable.de_pic);
            fl.addView(iv);
			layout.addView(fl);					
			// The URL lies between the first [img] and the first [/img]; other text in the piece
			// is not shown.
			String imgUrl = testTxt.substring(testTxt.indexOf("[img]")+5, testTxt.indexOf("[/img]"));								
			// A tap hands the caller's showPic list and this whole piece to the photo viewer.
			iv.setOnClickListener(new PhotoClickListener(this, showPic, testTxt));
			if (useFixedSize) {
				// The extracted value is parsed as an int height; an empty one falls back to Glide
				// loading.
				String fixedHeight = ImageLayoutUtils.extractSize(imgUrl);
				if (!StringUtil.isEmpty(fixedHeight)) {
					iv.setLayoutParams(ImageLayoutUtils.createLayoutParamsByHeight(Integer.valueOf(fixedHeight).intValue()));
					ImageLoader.loadImageWithError(activity, iv, imgUrl);
				}else {
					loadImage(imgUrl, iv);
				}
			}else {
				loadImage(imgUrl, iv);
			}		
			
		}else {
            int startIndex_quotem = testTxt.indexOf("[quote]");
			// Quote layout: non-empty text before [quote], a gray quote box on the xiang_icon_05
			// background capped at five lines, then the text after [/quote] (+8 skips its
			// characters); without [/quote] the box is omitted and the trailing view starts after
			// [quote].
			if(startIndex_quotem != -1){
				XiGuaMaMaTextView quote = new XiGuaMaMaTextView(activity);
				quote.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));
				quote.setFaceSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));
				quote.setLayoutParams(fullWidthParams);	
				
				int startIndex_quote = testTxt.indexOf("[quote]")+7;
                int endIndex_quote = testTxt.indexOf("[/quote]");
                if(startIndex_quote != -1){
                    if(!StringUtil.isEmpty(testTxt.substring(0, startIndex_quotem)))
                    {
                        XiGuaMaMaTextView text=new XiGuaMaMaTextView(activity);
						text.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));
						text.setFaceSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));
						text.setPadding(12, 12, 8, 10);
						setupTextView(text,testTxt.substring(0, startIndex_quotem));
						layout.addView(text);
                    }
                }
						
				if(startIndex_quote != -1 && endIndex_quote != -1){
					quote.setTextSize(14);
					quote.setTextColor(resources.getColor(R.color.gray));
					quote.setBackgroundResource(R.drawable.xiang_icon_05);
					quote.setPadding(20, 10, 20, 10);
					quote.setMaxLines(5);								
					quote.setEllipsize(TextUtils.TruncateAt.END);
					HtmlImageGetter imgGetter = new HtmlImageGetter(quote,activity);
					quote.setText(Html.fromHtml(testTxt.substring(startIndex_quote,endIndex_quote), imgGetter, null));
					layout.addView(quote);
				}			
				XiGuaMaMaTextView text=new XiGuaMaMaTextView(activity);
				text.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));
				text.setFaceSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));
				text.setPadding(12, 12, 8, 10);
				setupTextView(text,endIndex_quote != -1 ? testTxt.substring(endIndex_quote+8, testTxt.length()) : testTxt.substring(startIndex_quote, testTxt.length()));					
				layout.addView(text);
			}else{
				XiGuaMaMaTextView text=new XiGuaMaMaTextView(activity);
				text.setEmojiconSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));
				text.setFaceSize(resources.getDimensionPixelSize(R.dimen.detail_emoji_size));	
				setupTextView(text,testTxt);
				if ("1".equals(grayFlag))
					text.setTextColor(resources.getColor(R.color.gray));
				text.setPadding(12, 12, 8, 10);											
				layout.addView(text);		
			}				
		}
	}
	
	/**
	 * Wraps the text in html tags and styles it at 17sp in weak_brown with 1.23 line spacing,
	 * parses it with HtmlImageGetter for inline images, then enables link taps and web and email
	 * auto-linking before SpanLinkHelper.linkifyUrls runs on the view.
	 */
	public void setupTextView(XiGuaMaMaTextView textView, String testHomeHead){
		String testTxt = "<html>" + testHomeHead +"<html>";
		textView.setLayoutParams(fullWidthParams);
		textView.setTextSize(17);
		textView.setTextColor(activity.getResources().getColor(R.color.weak_brown));
		textView.setLineSpacing(0.0f, 1.23f);
		HtmlImageGetter imgGetter = new HtmlImageGetter(textView,activity);			
		
        String text = testTxt;  
        Spanned span = Html.fromHtml(text ,imgGetter,null);  
        textView.setText(span);  
		
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		SpanLinkHelper.linkifyUrls(activity, textView);
		SpanLinkHelper.linkifyUrls(activity, textView);
	}
	/**
	 * Shows de_pic while loading and pt_pic_error on failure; PhotoLoadListener then removes the
	 * view's background and resizes it.
	 */
	private void loadImage(String url, final ImageView imageView) {
		Glide.with(activity)
				.load(url)
				.asBitmap()
				.placeholder(R.drawable.de_pic)
				.error(R.drawable.pt_pic_error)
				.listener(new PhotoLoadListener(this, imageView))
				.into(imageView);
	}

}
