/*
 * Asks whether to keep a half-filled form as a draft. It uses OperationDialogHelper with a
 * DraftDialogListener that saves or discards partBean under cacheKey and then closes the activity.
 */
package cn.albevex.activityparts.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.albevex.activityparts.bean.PartBean;
import cn.albevex.view.OperationDialogHelper;

/**
 * 草稿弹出框
 * 
 * 
 */
public class DraftDialogHelper {

	/**
	 * Set to true here and never changed in this class. If it is false, the method returns and the
	 * activity stays open.
	 */
	private static boolean enabled = true;

	public static void showSaveDraftDialog(Activity activity, String cacheKey, PartBean partBean) {
		if (!enabled) // 关闭弹框
			return;
		OperationDialogHelper helper = new OperationDialogHelper(activity, new DraftDialogListener(activity,
				cacheKey, partBean));
		// The first button reads "不保存" (don't save) and the second "保存" (save), matching
		// DraftDialogListener, where onConfirm discards and onCancel saves.
		helper.showOperationDialog("保存草稿", "是否保存填写的内容？\n保存后下次发表时将自动填写已保存的内容", "不保存", "保存", false, true);
		// getCurrentFocus may be null here; the keyboard is only hidden when a view holds focus.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
