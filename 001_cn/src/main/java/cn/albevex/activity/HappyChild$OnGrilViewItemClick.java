/*
 * Opens a tapped link item in the in-app web view screen, passing its URL and title, or shows a
 * toast when the item has no usable link. The list given here is the same list object the grid's
 * adapter displays, so the tapped position indexes the item on screen.
 */
package cn.albevex.activity;

import cn.albevex.activity.web.WebViewDetail;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.PregnancyBean.Relevant;
import cn.albevex.util.Navigator;
import cn.albevex.util.ToastUtil;

import java.util.List;

class HappyChild$OnGrilViewItemClick implements AdapterView.OnItemClickListener {
	private HappyChild activity;
	List<Relevant> list;

	// 数据的类型有两种：一种：你可能想知道，另一个：你应该知道
	public HappyChild$OnGrilViewItemClick(HappyChild happyChild, List<Relevant> list) {
        activity = happyChild;
        this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Relevant r = list.get(position);
		String url = r.getUrl();
		// A null URL, or one without "http" anywhere in it, gets the "updating" toast instead of
		// opening a page.
		if (url != null && url.contains("http")) {
			Intent intent = new Intent(activity, WebViewDetail.class);
			intent.putExtra("urlpath", url);
			intent.putExtra("title", r.getTitle());
			Navigator.getInstance().open(activity, intent);
		} else {
			ToastUtil.show(activity, "该项正在更新中，请稍后查看");
		}
	}

}
