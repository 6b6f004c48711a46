/*
 * Shows a swipeable full-screen gallery of images passed in the starting Intent and lets the user
 * save the visible one to the device. onCreate lays out the screen and calls init, which reads the
 * extras through parseIntent and closes the screen when they don't match. Otherwise init gives
 * both URL lists and the starting index to an ImagePagerAdapter. The pager's page listener keeps
 * currentIndex and the "n/total" label in step, and saveImage reads currentIndex to pick the URL
 * to download once permission is granted.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.app.power.helper.RequestPermissionHelperKt;
import cn.albevex.util.BitmapUtils;
import cn.albevex.util.StatusBarConfig;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.HackyViewPager;

import app.adapter.ImagePagerAdapter;
import app.placeholder.PlaceholderFactory;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends BaseActivity implements
		View.OnClickListener {

	private HackyViewPager viewPager;
	TextView mIndexText, saveText;
	int currentIndex = 0;
	private ImagePagerAdapter adapter;
	/**
	 * imgUrls holds the URLs the pager loads and originalUrls sets the total in the label; in the
	 * LIST form both names refer to the same list object.
	 */
	List<String> imgUrls, originalUrls;
	/**
	 * Read only from the LOCATION_FILE extra of the LIST form, so it stays false for the list_img
	 * form, and is passed to the adapter unchanged.
	 */
	private boolean ISLOCATIONFILE = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setGesture(false);
		setContentView(R.layout.photo_browse_activity);
		init();
	}

	//解析参数
	private boolean parseIntent(Intent intent){
		// Two Intent forms are accepted: LIST plus INDEX, as written by launch, or list_img plus
		// img_url; any other Intent returns false so init finishes the screen.
		if (intent.hasExtra("LIST") && intent.hasExtra("INDEX")) {
			imgUrls = intent.getStringArrayListExtra("LIST");
			ISLOCATIONFILE = intent.getBooleanExtra("LOCATION_FILE",false);
			originalUrls = imgUrls;
			currentIndex = intent.getIntExtra("INDEX", 0);
			return true;
		}
		// The start index is the first list_img entry equal to img_url, compared before that entry
		// is rewritten below; it stays 0 when nothing matches.
		if (intent.hasExtra("list_img") && intent.hasExtra("img_url")) {
			originalUrls = intent.getStringArrayListExtra("list_img");
			String theUrl = intent.getStringExtra("img_url");
			imgUrls = new ArrayList<String>();
			boolean theUrlFlag = false;
			for (int i = 0; i < originalUrls.size(); i++) {
				if (!theUrlFlag && theUrl.equals(originalUrls.get(i))) {
					currentIndex = i;
					theUrlFlag = true;
				}
				// With ?img= present, the pager URL is the text after those five characters up to
				// [/img]; otherwise it is the text between [img] and [/img], so "[img]a.jpg[/img]"
				// gives "a.jpg".
				if (originalUrls.get(i).indexOf("?img=") != -1) {
					imgUrls.add(originalUrls.get(i).substring(
							originalUrls.get(i).indexOf("?img=") + 5,
							originalUrls.get(i).indexOf("[/img]")));
				} else {
					imgUrls.add(originalUrls.get(i).substring(
							originalUrls.get(i).indexOf("[img]") + 5,
							originalUrls.get(i).indexOf("[/img]")));
				}
				// The entry is then replaced in place by its bare [img]…[/img] content, so the
				// list read from the Intent ends up rewritten.
				originalUrls.set(
						i,
						originalUrls.get(i).substring(
								originalUrls.get(i).indexOf("[img]") + 5,
								originalUrls.get(i).indexOf("[/img]")));
			}
			return true;
		}
		return false;
	}

	/**
	 * Starts the viewer with the LIST form of extras; index is the position shown first.
	 */
	public static void launch(Context context, ArrayList<String> list, int index) {
		Intent intent = new Intent(context, PhotoViewActivity.class);
		intent.putExtra("LIST", list);
		intent.putExtra("INDEX", index);
		context.startActivity(intent);
	}

	private void init() {
		viewPager = (HackyViewPager) findViewById(R.id.photo_pager_viewpager);
		mIndexText = (TextView) findViewById(R.id.photo_browse_tv_index);
		saveText = (TextView) findViewById(R.id.tv_save_pic);
		saveText.setOnClickListener(this);

		if(!parseIntent(getIntent())){
			finish();
			return;
		}
		// The label is one-based: index 0 of 5 images shows "1/5".
		mIndexText.setText((currentIndex + 1) + "/" + originalUrls.size());
		adapter = new ImagePagerAdapter(this, originalUrls, imgUrls,ISLOCATIONFILE,
				new PhotoViewAttacher.OnViewTapListener() {
					@Override
					public void onViewTap(View view, float x, float y) {
						finish();
					}
				});
		viewPager.setAdapter(adapter);
		// Keeps one page on each side of the visible page loaded.
		viewPager.setOffscreenPageLimit(1);
		// Set after the adapter is attached so the pager opens at the parsed start image.
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Tracks the visible page so saveImage downloads the image the user is looking at.
				currentIndex = arg0;
				mIndexText.setText((currentIndex + 1) + "/"
						+ originalUrls.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}


	/**
	 * 保存图片
	 */
	public void saveImage(){
		final String url;
		// Prefers the pager URL list; originalUrls is used only when imgUrls is null or empty.
		if(imgUrls!=null && imgUrls.size()>0){
			url = imgUrls.get(currentIndex);
		}else {
			url = originalUrls.get(currentIndex);
		}

		// Explanation entries handed to the permission helper along with the request.
		List<f.a.c.a.permission.PermissionInfo> messageList = new ArrayList<>();
		messageList.add(PlaceholderFactory.loadingPlaceholder("用于浏览信息，发帖、发表评论、更改头像、记录照片"));
		messageList.add(PlaceholderFactory.retryPlaceholder("用于浏览信息，发帖、发表评论、更改头像、记录照片"));

		RequestPermissionHelperKt.requestPermissions(this,
				rxPermissions,
				messageList,
				()->{
					// Runs only after permission is granted; a non-empty local path from the
					// download callback counts as success.
					BitmapUtils.downloadImage(url, localUrl -> {
						if (!TextUtils.isEmpty(localUrl)) {
							ToastUtil.showToast(PhotoViewActivity.this, "已保存至相册");
						} else {
							ToastUtil.showToast(PhotoViewActivity.this, "保存失败");
						}
					});
					return null;
				},
				denied->{
					ToastUtil.show(getResources().getString(R.string.picture_permission_hint));
					return null;
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_save_pic:
				saveImage();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onEnableSystemBarTintFinish(StatusBarConfig config) {
		// Gives the viewer a black status bar.
		config.setStatusBarColor(Color.BLACK);
	}
}
