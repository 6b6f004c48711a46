/*
 * Base fragment that owns one photo picker and passes each picked photo to the subclass's
 * onPhotoSelected. onCreate builds the picker with the activity as context and attaches two
 * listeners: CameraCallback for dismiss and PhotoPickCallback for selection, which calls
 * handlePhoto. The resumed flag follows the onResume and onPause lifecycle, and onDestroy frees
 * the picker's bitmap.
 */
package cn.albevex.friends.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.friends.photoupload.PhotoPicker;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 适配照片处理
 */
public abstract class BasePhotoFragment extends BaseFragment implements View.OnClickListener {

	/** 封装对象 */
	PhotoPicker photoPicker;
	/**
	 * Set true in onResume and false in onPause and onDestroy, so subclasses can read it to tell
	 * whether the fragment is in the foreground.
	 */
	protected boolean resumed = false;
	Context context;
	/**
	 * Read by CameraCallback, which sets the photo mode to 1 minus this value when the picker is
	 * dismissed.
	 */
	protected int cameraIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context must be assigned before initPhotoPicker, because the picker constructor takes
		// it.
		context = getActivity();
		initPhotoPicker();
		super.onCreate(savedInstanceState);
	}

	private void initPhotoPicker() {
		photoPicker = new PhotoPicker(context, 1);
		photoPicker.setDismissListener(new CameraCallback(this));
		photoPicker.setSelectionListener(new PhotoPickCallback(this));
	}

	void handlePhoto(PhotoBean bean) {
		onPhotoSelected(bean);
	}

	// 当照片发生变化时回调
	protected abstract void onPhotoSelected(PhotoBean photo);

	@Override
	public void onDestroy() {
		resumed = false;
		// The picker is only created in onCreate, so it is checked before its bitmap is released.
		if (null != photoPicker) {
			photoPicker.releaseBitmap();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		resumed = true;
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
