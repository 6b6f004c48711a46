/*
 * Receives the image-picker broadcast, takes the first selected path, lists it at once as a
 * sending message by the current user, then starts its upload through MessageInfo.
 */
package cn.albevex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albevex.bean.MessageInfoBean;

import java.util.ArrayList;
import java.util.List;

class ImageSelectedReceiver extends BroadcastReceiver {
	final MessageInfo info;
	ImageSelectedReceiver(MessageInfo info){
		this.info = info;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        // Both the action name and a "list" extra are required; any other broadcast is ignored.
        if ("lNc_imageSelectedAction".equals(action)&&intent.hasExtra("list")) {
            List<String> imageList = intent.getStringArrayListExtra("list");
            // A null or empty list does nothing; when several paths arrive only index 0 is used.
            if (imageList!=null&&imageList.size()>0){
                String imagePath = imageList.get(0);
                List<MessageInfoBean> item = new ArrayList<MessageInfoBean>();
                MessageInfoBean bean = new MessageInfoBean();
                bean.setAuthorid(info.uid);
                bean.setImagePath(imagePath);
                bean.setUploadStatus(MessageInfoBean.UPLOAD_SENDING);
                item.add(bean);
                // The sending entry is added before uploadImage, so it is already listed when the
                // upload starts.
                info.addMessages(item);
                info.uploadImage(imagePath);

            }
        }
	}
}
