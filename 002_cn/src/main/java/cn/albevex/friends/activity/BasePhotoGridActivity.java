/*
 * Base for screens that collect up to 9 photos in a grid beside an emoji-capable text box. The
 * photos list holds the real photos and, while there are fewer than 9, one empty PhotoBean at its
 * end that stands for the add button. Photos arrive either one at a time from the picker through
 * addPhoto, or all at once from the photo viewer's result in onActivityResult. Either path
 * recomputes photoCount, restores the trailing placeholder, and refreshes the send button colour,
 * the empty or grid layout, and the adapter. PhotoGridPickerCallback reads photoCount to tell the
 * picker how many slots remain.
 */
package cn.albevex.friends.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.EmojiBaseActivity;
import cn.albevex.activity.R;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.friends.adapter.PhotoGridAdapter;
import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.util.BitmapUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.view.CustomGridView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;

public abstract class BasePhotoGridActivity extends EmojiBaseActivity implements View.OnClickListener {
    private Context context;

    protected boolean sending = false;

    protected int photoCount = 0; // 选择照片数量
    protected int maxLength = 140; // 文本框最大可编辑长度
    /**
     * A quarter of the width BitmapUtils.getAvailableWidth returns for this activity and 10,
     * passed to PhotoGridAdapter whenever it is rebuilt.
     */
    protected int gridColumns;

    protected EmojiconEditText contentEdit;

    protected TextView sendButton;

    protected CustomGridView photoGrid;

    protected PhotoGridAdapter photoAdapter;

    protected LinearLayout emptyLayout;

    protected LinearLayout gridLayout;

    /**
     * Real photos first, then at most one empty placeholder at the end while the list holds fewer
     * than 9 real photos.
     */
    protected ArrayList<PhotoBean> photos;

    PhotoPicker photoPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        initViews();
        initPhotos();
        initPicker();
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
    }


    private void initPhotos() {
        gridColumns = BitmapUtils.getAvailableWidth(this, 10) / 4;
        photos = new ArrayList<PhotoBean>();
    }

    private void initPicker() {
        // The picker limit of 9 matches the cap that addPhoto and onActivityResult keep on the
        // list.
        photoPicker = new PhotoPicker(this, 9);
        photoPicker.setDismissListener(new PhotoGridPickerCallback(this));
        photoPicker.setSelectionListener(new PhotoGridPickerListener(this));
    }

    /**
     * Expects the list to end with the placeholder. On an empty list, remove(size() - 1) becomes
     * remove(-1) and throws. Worked case: 3 photos plus the placeholder is 4 items; the remove
     * leaves 3, the add makes 4, photoCount becomes 4, and a new placeholder brings the list to 5.
     */
    void addPhoto(PhotoBean bean) {
        // 移除末尾的添加按钮占位项
        photos.remove(photos.size() - 1);
        photos.add(bean);
        photoCount = photos.size();
        // With 8 photos, the add brings the list to 9, so no placeholder is added back and the
        // grid offers no more add slot.
        if (photos.size() < 9) {
            PhotoBean photoBean = new PhotoBean();
            photos.add(photoBean);
        }
        updateSendButton();
        updateEmptyView();
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        sending = false;
        if (photoPicker != null) {
            photoPicker.releaseBitmap();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        sending = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        sending = true;
        super.onResume();
    }

    protected void updateSendButton() {
        // Grey only when the trimmed text is empty and the first item has an empty local path,
        // which means the list holds just the placeholder. Any text or any real photo makes the
        // button green.
        if (contentEdit.getText().toString().trim().length() == 0 && StringUtils.isNotEmpty(photos) && StringUtils.isEmpty(photos.get(0).getLocalPath())) {
            sendButton.setTextColor(getResources().getColor(
                    R.color.gray));
        } else {
            sendButton.setTextColor(getResources().getColor(
                    R.color.green_menu_text));
        }
    }

    private void updateEmptyView() {
        // A single item means only the placeholder is left, so the empty layout is shown in place
        // of the grid.
        if (StringUtils.isNotEmpty(photos) && photos.size() == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            gridLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            gridLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        v.getId();
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 100 is the one PublishPhotoClickListener uses to open
            // ViewPhotosActivity. data is read only when the result is RESULT_OK.
            case 100:
                if (resultCode == RESULT_OK) {
                    photos.clear();
                    // The returned list replaces the old one; it arrives without the placeholder,
                    // which is added back below when fewer than 9 photos remain.
                    photos = (ArrayList<PhotoBean>) data
                            .getSerializableExtra("photos");
                    photoCount = photos.size();
                    if (photos.size() < 9) {
                        PhotoBean photoBean = new PhotoBean();
                        photos.add(photoBean);
                    }
                    updateSendButton();
                    updateEmptyView();
                    // A new adapter is built because photos now refers to a different list object.
                    // Calling notifyDataSetChanged on the old adapter would not show that list.
                    photoAdapter = new PhotoGridAdapter(context, photos, gridColumns);
                    photoGrid.setAdapter(photoAdapter);
                }
                break;
            default:
                break;
        }
    }
}
