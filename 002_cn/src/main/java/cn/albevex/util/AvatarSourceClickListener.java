package cn.albevex.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The avatar source picker: item 0 opens the gallery (request 2), item 1 the camera (request 1),
 * which writes to temp.jpg on external storage where AvatarUploadHelper.onActivityResult reads it.
 * The request starts from the helper's fragment when one is set, so the result reaches it.
 */
class AvatarSourceClickListener implements DialogInterface.OnClickListener {
	final AvatarUploadHelper helper;

	AvatarSourceClickListener(AvatarUploadHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent;
		int requestCode;
		if (which == 0) { // 图片库
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			requestCode = 2;
		} else { // 拍照
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
			requestCode = 1;
		}
		if (helper.fragment == null) {
			helper.activity.startActivityForResult(intent, requestCode);
		} else {
			helper.fragment.startActivityForResult(intent, requestCode);
		}
	}
}
