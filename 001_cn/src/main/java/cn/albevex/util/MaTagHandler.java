/*
 * Turns text wrapped in ma tags into underlined, colored clickable spans when used as the tag
 * handler for Html parsing. At the opening tag it notes the output length, and at the closing tag
 * the text since then becomes both the span range and the link. Clicking asks the server for the
 * thread behind that link and opens DetailActivity with its fid and tid. It falls back to opening
 * the link through ActivityStack when the request errors or fails.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.albevex.bean.PostUrlBean;
import cn.albevex.bean.PostUrlResponse;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.xml.sax.XMLReader;

public class MaTagHandler implements Html.TagHandler {

	private Context context;
	private int linkColor;
	private int startIndex;

	public MaTagHandler(Context context, int linkColor) {
		this.context = context;
		// The argument is a color resource id; the field keeps the resolved color value.
		this.linkColor = context.getResources().getColor(linkColor);
	}

	/**
	 * @param opening
	 *            标签属性 true为 <xx>，false 为 </xx>
	 * @param tag
	 *            标签名字，只处理 ma 标签
	 * @param output
	 *            标签所在的文本
	 * @param xmlReader
	 *            xml资源
	 */
	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		// The match ignores case, so MA and Ma are handled too; other tags pass through untouched.
		if (tag.toLowerCase().equals("ma")) {
			if (opening) {
				startIndex = output.length();
			} else {
				// The span covers only the text inside the tag, from the opening tag up to the
				// closing tag.
				int stringEndIndex = output.length();
				// Example: output "see foo" with ma opened at length 4 and closed at 7 gives
				// content "foo" over the range 4 to 7.
				String content = output.subSequence(startIndex, stringEndIndex).toString();
				// EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the link.
				output.setSpan(new MaLinkSpan(context, linkColor, content), startIndex,
						stringEndIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	public class MaLinkSpan extends ClickableSpan implements View.OnClickListener {
		private Context context;
		private int color;
		private String url;

		public MaLinkSpan(Context context, int color, String url) {
			this.context = context;
			this.color = color;
			this.url = url;
		}

		/**
		 * context must be an Activity here because of the cast.
		 */
		private void openLocalUrl(String url){
			url = StringUtil.formatUrl(url);

			Intent intent = new Intent();
			intent.putExtra("urlpath", url);
			ActivityStack.getInstance().openUrl((Activity) context, intent);
		}

		public void openPostDetail(final String url){
			HashMap<String, String> responseParam = new HashMap<>();
			responseParam.put("url",url);
			responseParam.put("t",TimeUtil2.getTimestamp(context));

			String urlNew = UrlBuilder.buildUrl(ApiUrls.threadParamByUrl, responseParam);

			MMResponseRequest<PostUrlResponse> request = new MMResponseRequest<PostUrlResponse>(urlNew,PostUrlResponse.class){
				@Override
				protected void onError(@Nullable ErrorMsg msg, @NonNull PostUrlResponse response) {

					openLocalUrl(url);
				}

				@Override
				protected void onSuccess(@NonNull PostUrlResponse response) {
					super.onSuccess(response);
					PostUrlBean data = response.data;
					// A success with no data opens nothing and has no fallback.
					if(data!=null){
						DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
						entry.setSite("mmq");
						entry.setFid(data.getFid());
						entry.setTid(data.getTid());
						DetailActivity.start(context,entry);
					}

				}

				@Override
				protected void onFailure(VolleyError volleyError) {
					openLocalUrl(url);
				}
			};

			RequestManager2.getInstance(context).addRequest(request, "mmqDetail");
		}


		@Override
		public void onClick(View v) {
			openPostDetail(url);
		}

		/**
		 * Replaces the default link look with the configured color and an underline.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(color);
			ds.setUnderlineText(true);
		}

	}
}
