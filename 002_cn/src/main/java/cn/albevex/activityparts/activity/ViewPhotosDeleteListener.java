/*
 * Deletes the photo on display when the user confirms the dialog, then rebuilds the pager and the
 * page counter.
 */
package cn.albevex.activityparts.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ViewPhotosDeleteListener implements DialogInterface.OnClickListener {
    final ViewPhotosActivity activity;

    ViewPhotosDeleteListener(ViewPhotosActivity viewPhotosActivity) {
        this.activity = viewPhotosActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The pager's current item indexes photos directly, so the pager must show one page per
        // photo.
        int currentItem = this.activity.photoPager.getCurrentItem();
        this.activity.photos.remove(currentItem);
        // When the last photo is removed, the empty list is returned with RESULT_OK
        // and the screen finishes.
        if (this.activity.photos.size() == 0) {
            Intent intent = new Intent(this.activity.getApplicationContext(), PostPartsActivity.class);
            intent.putExtra("photos", this.activity.photos);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
        this.activity.photoAdapter.notifyDataSetChanged();
        // Setting the adapter again rebuilds the pager's pages. currentIndex is then read back
        // from the pager rather than kept, so the counter shows the page the pager actually holds.
        this.activity.photoPager.setAdapter(this.activity.photoAdapter);
        this.activity.currentIndex = this.activity.photoPager.getCurrentItem();
        this.activity.updatePageNumber();
    }
}
