package app.upload;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.albevex.bean.UploadInfoBean;
import cn.albevex.module.activityparts.bean.PhotoBean;

/** The post screen's photo upload, as PostsActivity sets it up: its listener hears the end of every upload. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadHelperTest {

    @Test
    public void aPhotoGoneBeforeItsUploadStillEndsTheUpload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoUploadHelper helper = new PhotoUploadHelper(activity, 9);
        boolean[] ended = new boolean[1];
        helper.setUploadListener(new ImageUploader.UploadListener() {
            @Override public void onComplete() { }
            @Override public void onFailed() { ended[0] = true; } // the "all uploaded" call, which sends the post
            @Override public void onItemUploaded(PhotoBean photoBean) { }
        });
        UploadInfoBean photo = new UploadInfoBean();
        photo.path = activity.getCacheDir() + "/removed.jpg";
        List<UploadInfoBean> list = new ArrayList<>();
        list.add(photo);

        helper.startUpload(list);

        assertTrue("the listener hears the upload end, so the post goes out", ended[0]);
    }
}
