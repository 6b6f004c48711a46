/*
 * A two-wheel dialog: the left wheel lists post types and the right wheel lists the circles under
 * the chosen type. loadTypes fills the type wheel and loads circles for the middle type.
 * loadCircles takes the circles from CacheHelper, or else queues a signed request whose
 * ClassifyLoadCallback calls showCircles. TypeWheelListener reloads the circles whenever the type
 * changes, and CircleWheelListener tracks circleIndex. Those classes share the package-private
 * fields here. A confirm writes the chosen circle's full name as the secondary title and keeps its
 * fid.
 */
package cn.albevex.post.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import cn.albevex.activity.R;
import cn.albevex.bean.ClassifyBean;
import cn.albevex.post.PostsActivity;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.OnWheelChangedListener;
import cn.albevex.view.WheelView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeCircleDialog extends AlertDialog implements View.OnClickListener {

	PostsActivity activity;
	WheelView circleWheel;
	WheelView typeWheel;

	List<ClassifyBean> classifies;
	private String[] fids;
	String[] circleNames;
	/** 当前类型圈子索引 */
	int circleIndex;
	String[] typeIds;
	String[] typeNames;

	/**
	 * Set by TypeWheelListener to the type id the wheel moved to; it is not set by loadTypes.
	 */
	String selectedType = "";
	/**
	 * Null from each show until a confirm with circles loaded.
	 */
	private String selectedFid = "";
	private View sureButton;
	private ProgressBar progressBar;

	private OnWheelChangedListener circleListener = new CircleWheelListener(this);

	private OnWheelChangedListener typeListener = new TypeWheelListener(this);

	public TypeCircleDialog(PostsActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posts_type2);
		sureButton = findViewById(R.id.sure_img);
		sureButton.setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progresssbar);
		typeWheel = (WheelView) findViewById(R.id.posts_type);
		circleWheel = (WheelView) findViewById(R.id.posts_circle);
		// The wheels, confirm button and progress bar exist only after this runs, so every load
		// method depends on onCreate.
		typeWheel.addChangingListener(typeListener);
		circleWheel.addChangingListener(circleListener);
	}

	public void loadTypes(String[] ids, String[] names) {
		// The display names are shortened, while the full names are kept for titles. ids is
		// indexed by positions taken from names, so it needs at least as many entries; with 5
		// names the wheel starts at 2 and circles load for ids[2].
		String[] fixed = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			fixed[i] = shortenName(names[i]);
		}
		typeWheel.setAdapter(new ArrayWheelAdapter<String>(fixed));
		typeWheel.setCurrentItem(fixed.length / 2);
		typeIds = ids;
		typeNames = names;
		loadCircles(ids[fixed.length / 2]);
	}

	final void loadCircles(String fid) {
		// The confirm button is hidden while loading, and showCircles shows it again.
		sureButton.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		String site = PrefUtil.getString(activity, "site");

		// One cache entry per parent fid; ClassifyLoadCallback writes its result under this same
		// key.
		String key = "post_type_new_" + fid;
		List<ClassifyBean> classifies = (List<ClassifyBean>) CacheHelper.getCache(key);
		if (StringUtil.isNotEmpty(classifies)) {
			// 从缓存中获取
			showCircles(classifies);
		} else {
			Map<String, String> reqParams = new HashMap<String, String>();
			reqParams.put("site", site);
			reqParams.put("fup", fid);

			String url = UrlSigner.signUrlMode14(ApiUrls.classifyUrl, reqParams);
			ApiRequest<ClassifyBean> request = new ApiRequest<ClassifyBean>(url, ClassifyBean.class, new ClassifyLoadCallback(this, activity, key))
					.setCacheEnabled(false);
			activity.addQueue(request);
		}
	}

	public void showCircles(List<ClassifyBean> classifies) {
		this.classifies = classifies;
		// fids and circleNames follow the list's order, so one circleIndex picks both the id and
		// the full name.
		fids = new String[classifies.size()];
		circleNames = new String[classifies.size()];
		String[] fixed = new String[classifies.size()];
		for (int i = 0; i < classifies.size(); i++) {
			ClassifyBean cy = classifies.get(i);
			fids[i] = cy.fid;
			circleNames[i] = cy.name;
			fixed[i] = shortenName(cy.name);
		}
		circleWheel.setAdapter(new ArrayWheelAdapter<String>(fixed));
		circleWheel.setCurrentItem(fixed.length / 2);
		sureButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public String shortenName(String name) {
		// Names of six or more characters are cut to six and get "..": "abcdefgh" becomes
		// "abcdef..", and "abcdef" becomes "abcdef..".
		if (name.length() >= 6) {
			return name.substring(0, 6) + "..";
		}
		return name;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.cancel_btn:
			this.dismiss();
			break;
		case R.id.sure_img:
			// While no circles are loaded, the click leaves the dialog open and changes nothing.
			if (circleNames == null || fids == null || fids.length == 0 || circleNames.length == 0) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			this.dismiss();
			activity.setSecondaryTitle(circleNames[circleIndex]);

			selectedFid = fids[circleIndex];
			activity.setCategorySelected(true);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void show() {
		super.show();
		// Reset after the show, so a caller reading getSelectedFid sees null until a new confirm.
		selectedFid = null;
		Handler handler = new Handler();
		// The Handler uses the calling thread's looper, so both wheels scroll after show() has
		// returned.
		handler.post(new ShowClassifyRunnable(this));
	}

	public String getSelectedType() {
		return selectedType;
	}

	public String getSelectedFid() {
		return selectedFid;
	}
}
