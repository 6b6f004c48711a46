/*
 * Handles posted upload results on the thread that created AvatarUploadHelper. It closes the
 * loading dialog, then for code 1 checks the response. When the check passes and a bitmap was
 * decoded, it parses the data field as UploadBean or UploadIcon according to useNewApi, hands the
 * icon to the callback and shows a success toast. Any other code shows the generic error toast.
 */
package cn.albevex.util;

import android.os.Handler;
import android.os.Message;

import cn.albevex.bean.UploadIcon;
import cn.albevex.module.pregnancy.bean.UploadBean;

class UploadResultHandler extends Handler {
	final AvatarUploadHelper	helper;

	UploadResultHandler(AvatarUploadHelper uploadhelper) {
		helper = uploadhelper;
	}

	@Override
	public void handleMessage(Message msg) {
		helper.loadingDialog.dismiss();
		switch (msg.what) {
		case 1: {
			String result = (String) msg.obj;
			boolean parsedResult = ResponseUtils.checkResponse(helper.activity, result, true);

			if (parsedResult ) {
				if (helper.avatarBitmap != null )  {
					if (helper.useNewApi) {
						// 新接口
						UploadBean uploadBean = new JsonParser<>(
								UploadBean.class).parseObject(result, "data");
						if (uploadBean != null) {
							if (helper.callback != null) {
								UploadIcon uploadIcon = new UploadIcon();
								// The new API yields only a URL, which is stored with setBig; no
								// other icon field is set.
								uploadIcon.setBig(uploadBean.getUrl());
								helper.callback.onUploaded(uploadIcon);
							}
							ToastUtil.show(helper.activity, "修改头像成功");
						}
					} else {
						// 旧接口
						UploadIcon uploadIcon = new JsonParser<>(
								UploadIcon.class).parseObject(result, "data");
						if (uploadIcon != null) {
							if (helper.callback != null) {
								helper.callback.onUploaded(uploadIcon);
							}
							ToastUtil.show(helper.activity, "修改头像成功");
						}
					}
				}
			}
			break;
		}

		default:
			ToastUtil.showError(helper.activity);
		}
		super.handleMessage(msg);
	}
}
