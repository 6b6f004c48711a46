package cn.albevex.oneShotPerDay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.oneshot.photo.PhotoGridAdapter;
import app.upload.ImageUploader;
import app.upload.PhotoUploadHelper;
import cn.albevex.activity.EmojiActivity;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.photo.two.PhotoLimit;
import cn.albevex.view.CustomGridView;

import com.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older record editor. picList holds the picked photos and, while there are fewer
 * than nine, a blank "add" tile at its end; pickedCount counts the real photos. Until a photo is
 * picked only the add button (hiddenPicLayout) shows, then the grid (visiblePicLayout). The
 * uploader sends the photos that carry a local file to the storage the token names; the editor
 * hears of each change through the hooks at the bottom.
 */
public class BasePhotoActivity extends EmojiActivity {
    static final int MAX_PHOTOS = 9;

    protected EmojiconEditText contentEdit;
    protected int maxLength = 140;
    protected CustomGridView picGrid;
    protected PhotoGridAdapter picAdapter;
    protected LinearLayout hiddenPicLayout;
    protected LinearLayout visiblePicLayout;
    protected ArrayList<PhotoBean> picList = new ArrayList<PhotoBean>();
    protected int pickedCount;
    protected int picSize;
    protected ImageUploader uploader;
    private PhotoUploadHelper picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Four thumbnails a row.
        picSize = CommonUtil.getContentWidth(this, 10) / 4;
        uploader = new ImageUploader(this);
        uploader.setListener(new ImageUploader.UploadListener() {
            @Override
            public void onComplete() {
                onUploadComplete();
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onItemUploaded(PhotoBean uploaded) {
                // The storage key replaces the file of the photo with the same real path.
                for (PhotoBean photo : picList) {
                    if (TextUtils.equals(uploaded.getRealPath(), photo.getRealPath())) {
                        photo.setKey(uploaded.getKey());
                    }
                }
            }
        });
    }

    /** Opens the picker for the free places; the picked files go before the add tile. */
    final void pickPhotos() {
        if (picker == null) {
            picker = new PhotoUploadHelper(this, MAX_PHOTOS);
            picker.setSelectionListener(new PhotoUploadHelper.SelectionListener() {
                @Override
                public void onSelected(List<String> paths) {
                    addPicked(paths);
                }
            });
        }
        PhotoLimit.setMaxCount(MAX_PHOTOS - pickedCount);
        picker.openSelector(null, null);
    }

    private void addPicked(List<String> paths) {
        dropAddTile();
        for (String path : paths) {
            PhotoBean photo = new PhotoBean();
            photo.setLocalPath(path);
            photo.setRealPath(path);
            picList.add(photo);
        }
        keepAddTile();
        updatePublishButton();
        refreshPhotoState();
        refreshGrid();
        onPhotosSelected(picList, false);
    }

    private void dropAddTile() {
        if (!picList.isEmpty() && isAddTile(picList.get(picList.size() - 1))) {
            picList.remove(picList.size() - 1);
        }
    }

    /** Counts the real photos and puts the add tile back at the end while there is room. */
    private void keepAddTile() {
        dropAddTile();
        pickedCount = picList.size();
        if (pickedCount < MAX_PHOTOS) {
            picList.add(new PhotoBean());
        }
    }

    static boolean isAddTile(PhotoBean photo) {
        return TextUtils.isEmpty(photo.getLocalPath()) && TextUtils.isEmpty(photo.getPathUrl());
    }

    /** Shows the add button alone while only the add tile is there, else the grid. */
    protected void refreshPhotoState() {
        boolean none = picList.size() <= 1;
        hiddenPicLayout.setVisibility(none ? View.VISIBLE : View.GONE);
        visiblePicLayout.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    /** A new grid adapter over picList; a photo removed through it tells onPhotosCleared. */
    protected void refreshGrid() {
        picAdapter = new PhotoGridAdapter(this, picList, picSize);
        picAdapter.deleteListener = new PhotoGridAdapter.OnDeleteListener() {
            @Override
            public void delete(int index, int type) {
                removePhoto(index);
            }
        };
        picGrid.setAdapter(picAdapter);
    }

    private void removePhoto(int index) {
        picList.remove(index);
        keepAddTile();
        refreshPhotoState();
        refreshGrid();
        onPhotosCleared();
    }

    @Override
    protected void onDestroy() {
        if (picker != null) {
            picker.release();
        }
        super.onDestroy();
    }

    /** The publish button shows whether a photo is there. */
    protected void updatePublishButton() {
    }

    /** Every picked photo is stored; the record can go out. */
    protected void onUploadComplete() {
    }

    /** Photos were added; changeDefaultDate is true when the date should follow them in any case. */
    protected void onPhotosSelected(ArrayList<PhotoBean> photos, boolean changeDefaultDate) {
    }

    /** A photo was removed. */
    protected void onPhotosCleared() {
    }
}
