/*
 * Shows one tool in a tools list and picks its button action from the tool's open mode. The owner
 * sets title and label, which the button listeners join with the tool title for their analytics
 * label. LaunchAppListener queries the PackageManager cached at construction for launcher
 * activities. Each bindItem replaces every view value and the button listener, then calls the
 * superclass last.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.ToolsBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.AppInfoHelper;

public class ToolsItemView extends CustomLinearLayout {

	ImageView icon;
	TextView nameView;
	TextView introView;
	TextView usingCountView;
	TextView hotTag;
	Button downloadButton;
	LinearLayout itemSelector;
	String title;
	String label;
	PackageManager packageManager;

	/**
	 * The button listeners read title and label when they build analytics labels; if either was
	 * never set, it joins the label as "null".
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ToolsItemView(Context context) {
		super(context);
		packageManager = context.getPackageManager();
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.tools_list_item, this);
		icon = (ImageView) findViewById(R.id.img2);
		itemSelector = (LinearLayout) findViewById(R.id.item_seletor);
		hotTag = (TextView) findViewById(R.id.is_hot);
		nameView = (TextView) findViewById(R.id.name);
		introView = (TextView) findViewById(R.id.intro);
		usingCountView = (TextView) findViewById(R.id.using_count);
		downloadButton = (Button) findViewById(R.id.download_btn);
	}

	@Override
	public void bindItem(Object data) {
		final ToolsBean bean = (ToolsBean) data;

		ImageLoader.loadImage(getContext(), icon, bean.getImgurl(), false);

		nameView.setText(bean.getTitle());

		introView.setText(bean.getIntro());
		usingCountView.setText(String.format(getContext().getString(R.string.tools_using), bean.getUse_num()));

		// The tag is made visible first because a reused row may have hidden it. When both flags
		// are "1", the hot flag takes precedence over the new flag.
		hotTag.setVisibility(View.VISIBLE);
		if (bean.getIs_hot().equals("1")) {
			hotTag.setBackgroundResource(R.drawable.new_icon_flag);
		} else if (bean.getIs_new().equals("1")) {
			hotTag.setBackgroundResource(R.drawable.tong_icon_08);
		} else {
			hotTag.setVisibility(View.GONE);
		}

		// Open mode "1" (and any unknown mode) gives the button no action, so a recycled row drops
		// the earlier tool's. "2" opens the tool's URL in a web page. "3" launches the app if its
		// package is installed and otherwise offers a download.
		downloadButton.setOnClickListener(null);
		if (!bean.getOpen_mode().equals("1")) {
			if (bean.getOpen_mode().equals("2")) {
				downloadButton.setText("启动");
				downloadButton.setOnClickListener(new ToolOpenListener(this, bean));
			} else if (bean.getOpen_mode().equals("3")) {
				// The installed check runs on every bind, so a row rebound after the app is
				// installed switches from download to launch.
				if (AppInfoHelper.isPackageInstalled(getContext(), bean.getPackagename())) {
					downloadButton.setText("启动");
					downloadButton.setOnClickListener(new LaunchAppListener(this, bean));
				} else {
					downloadButton.setText("下载");
					downloadButton.setOnClickListener(new ToolDownloadListener(this, bean));
				}
			}
		}

		super.bindItem(data);
	}
}
