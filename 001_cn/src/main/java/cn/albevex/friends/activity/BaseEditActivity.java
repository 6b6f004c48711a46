package cn.albevex.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.EmojiBaseActivity;
import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.friends.adapter.PhotoGridAdapter;
import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.BitmapUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.view.CustomGridView;

import com.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;

/**
 * Base for screens that post text with up to 9 photos: the text box and its limit, the photo grid
 * whose last slot (a PhotoBean without local path) adds a photo, and the picker that uploads each
 * photo picked. Subclasses bind the views and add the first empty slot, then call refreshPhotoGrid.
 */
public abstract class BaseEditActivity extends EmojiBaseActivity {

    protected int maxLength = 140; // 文本框最大可编辑长度
    protected int picSize; // 每张缩略图的边长

    protected EmojiconEditText contentEdit;
    protected TextView publishButton;
    protected CustomGridView addPicGridView;
    protected LinearLayout hiddenPicLayout;
    protected LinearLayout visiblePicLayout;

    protected ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
    protected EditPhotoPicker photoPicker;
    private PhotoGridAdapter photoAdapter;

    /** Called after each photo the picker hands back (true) or after a cancelled pick (false). */
    protected abstract void onPhotoUploaded(boolean result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A quarter of the available width, as in the other photo grids.
        picSize = BitmapUtils.getAvailableWidth(this, 10) / 4;
        photoPicker = new EditPhotoPicker();
        photoPicker.setSelectionListener(new PhotoPicker.PickerListener() {

            @Override
            public void onPhotoReady(PhotoBean bean) {
                // The empty add slot moves behind the new photo while there is room for more.
                if (!photos.isEmpty() && StringUtils.isEmpty(photos.get(photos.size() - 1).getLocalPath())) {
                    photos.remove(photos.size() - 1);
                }
                photos.add(bean);
                if (photos.size() < 9) {
                    photos.add(new PhotoBean());
                }
                refreshPhotoGrid();
                onPhotoUploaded(true);
            }

            @Override
            public void onCancel() {
                onPhotoUploaded(false);
            }
        });
    }

    /**
     * Shows the big add button while only the empty slot is there, the grid otherwise.
     */
    protected void refreshPhotoGrid() {
        boolean none = photos.isEmpty() || (photos.size() == 1 && StringUtils.isEmpty(photos.get(0).getLocalPath()));
        hiddenPicLayout.setVisibility(none ? View.VISIBLE : View.GONE);
        visiblePicLayout.setVisibility(none ? View.GONE : View.VISIBLE);
        if (photoAdapter == null) {
            photoAdapter = new PhotoGridAdapter(this, photos, picSize);
            addPicGridView.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        photoPicker.releaseBitmap();
        super.onDestroy();
    }

    /** The picker of this screen; it also opens the photo viewer on the photos picked so far. */
    public class EditPhotoPicker extends PhotoPicker {

        EditPhotoPicker() {
            super(BaseEditActivity.this, 9);
        }

        /**
         * Opens the viewer on the local files of the picked photos (the empty slot left out), at the
         * one tapped (index; the empty slot comes last, so the indexes agree).
         */
        public void previewPhoto(int index, String path, boolean localFile) {
            ArrayList<String> paths = new ArrayList<String>();
            for (PhotoBean photo : photos) {
                if (!StringUtils.isEmpty(photo.getLocalPath())) {
                    paths.add(photo.getLocalPath());
                }
            }
            Intent intent = new Intent(BaseEditActivity.this, PhotoViewActivity.class);
            intent.putStringArrayListExtra("LIST", paths);
            intent.putExtra("INDEX", index);
            intent.putExtra("LOCATION_FILE", localFile);
            ActivityNavigator.getInstance().startActivityWithIntent(BaseEditActivity.this, intent);
        }
    }
}
