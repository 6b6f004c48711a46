/*
 * Runs the refresh action attached by ErrorViewHelper.showErrorView. It shows the list view again,
 * hides the error view and the extra view, then calls the helper's resultCallback so the caller
 * can reload.
 */
package cn.albevex.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ErrorActionListener implements View.OnClickListener {
	final ErrorViewHelper	helper;
	final View	lv;
	final View	error;
	final View	dismissView;

	ErrorActionListener(ErrorViewHelper errorviewhelper, View lv, View error, View dismissView) {
		helper = errorviewhelper;
		this.lv = lv;
		this.error = error;
		this.dismissView = dismissView;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// lv and dismissView may be null; error must not be.
		if (lv != null) {
			lv.setVisibility(View.VISIBLE);
		}
		error.setVisibility(View.GONE);
		if (dismissView != null) {
			dismissView.setVisibility(View.GONE);
		}
		helper.resultCallback.Result();
		NBSEventTraceEngine.onClickEventExit();
	}
}
