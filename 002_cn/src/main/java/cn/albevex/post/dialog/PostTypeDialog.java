/*
 * A wheel picker dialog whose int mode decides what it lists and what a confirm writes back. Modes
 * 0 and 1 set the activity's primary title and a fid or subfid on the PostsEntry. Modes 2 and 3
 * set the secondary title and keep the chosen typeid, and mode 3 also keeps the fid, for callers
 * to read through getTypeId and getFid. In every mode a confirm that gets through marks the
 * category as selected on the activity. The wheel exists only after onCreate, so loadCircles and
 * the loadClassifies methods must run after the dialog is first shown.
 */
package cn.albevex.post.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.ClassifyBean;
import cn.albevex.post.PostsActivity;
import cn.albevex.post.PostsEntry;
import cn.albevex.util.StringUtil;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.ListWheelAdapter;
import cn.albevex.view.WheelView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PostTypeDialog extends AlertDialog implements View.OnClickListener {
	private PostsActivity activity;
	private PostsEntry entry;
	private WheelView wheel;
	private String[] names;
	/**
	 * Written only by a mode 2 or 3 confirm, or by setTypeId.
	 */
	private String typeId = null;
	/**
	 * Only a mode 3 confirm fills this; show() resets it to null.
	 */
	private String fid = "";
	private List<ClassifyBean> classifies;
	/** 0:选圈子, 1:选子板块, 2:选分类, 3:选分类及其板块 */
	private int mode;
	private List<CircleBean> circles;

	public PostTypeDialog(PostsActivity activity, PostsEntry entry, int mode) {
		super(activity);
		this.activity = activity;
		this.entry = entry;
		this.mode = mode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posts_type1);
		wheel = (WheelView) findViewById(R.id.posts_circle);

		TextView title = (TextView) findViewById(R.id.title);
		// Only mode 1 fills the wheel here, from the entry's subfid names; the other modes wait
		// for a load method.
		if (mode == 0) {
			title.setText("选择圈子");
		} else if (mode == 1) {
			title.setText("选择板块");
			wheel.setAdapter(new ArrayWheelAdapter<String>(entry.getSubfidNames()));
			// Starts on the third item, not the centre.
			wheel.setCurrentItem(2);
		} else if (mode == 2) {
			title.setText("选择板块");
		}
		findViewById(R.id.sure_img).setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	/**
	 * 加载所有圈子
	 */
	public void loadCircles(List<CircleBean> circles) {
		this.circles = circles;
		wheel.setAdapter(new ListWheelAdapter<CircleBean>(circles));
		wheel.setCurrentItem(2);
	}

	/**
	 * 加载所有分类
	 */
	public void loadClassifies(List<ClassifyBean> classifies) {
		if (StringUtil.isNotEmpty(classifies)) {
			this.classifies = classifies;
			names = new String[classifies.size()];
			for (int i = 0; i < classifies.size(); i++) {
				// Uses toString() for each label, while loadClassifiesCentered uses the name
				// field.
				names[i] = classifies.get(i).toString();
			}

			wheel.setAdapter(new ArrayWheelAdapter<String>(names));
			wheel.setCurrentItem(2);
		}
	}

	public void loadClassifiesCentered(List<ClassifyBean> classifies) {
		if (StringUtil.isNotEmpty(classifies)) {
			this.classifies = classifies;
			names = new String[classifies.size()];
			for (int i = 0; i < classifies.size(); i++) {
				names[i] = classifies.get(i).name;
			}

			wheel.setAdapter(new ArrayWheelAdapter<String>(names));
			// Centres the wheel: 5 classifies start at index 2, 4 start at index 2, and 1 starts
			// at index 0.
			wheel.setCurrentItem(classifies.size() / 2);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.cancel_btn:
			this.dismiss();
			break;
		case R.id.sure_img:
			// The dialog is dismissed before submit runs, so it closes even when reading the
			// selection fails.
			this.dismiss();
			submit();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Each mode reads its own list at the wheel's current index: circles for 0, the entry's
	 * parallel subfid arrays for 1, and names with classifies for 2 and 3.
	 */
	protected void submit() {
		try {
			if (mode == 0) {
				CircleBean selected = circles.get(wheel.getCurrentItem());
				activity.setPrimaryTitle(selected.getName());
				entry.setFid(selected.getFid());
			} else if (mode == 1) {
				activity.setPrimaryTitle(entry.getSubfidNames()[wheel.getCurrentItem()]);
				entry.setSubfid(entry.getSubfids()[wheel.getCurrentItem()]);
			} else if (mode == 2) {
				activity.setSecondaryTitle(names[wheel.getCurrentItem()]);
				typeId = classifies.get(wheel.getCurrentItem()).typeid;
			} else if (mode == 3) { 
				activity.setSecondaryTitle(names[wheel.getCurrentItem()]);
				typeId = classifies.get(wheel.getCurrentItem()).typeid;
				fid = classifies.get(wheel.getCurrentItem()).fid;
			}
			activity.setCategorySelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	
	
	public String getFid() {
		return fid;
	}

	@Override
	public void show() {
		// Cleared on each show, so getFid returns null until a mode 3 confirm sets it.
		fid = null;
		super.show();
	}

}
