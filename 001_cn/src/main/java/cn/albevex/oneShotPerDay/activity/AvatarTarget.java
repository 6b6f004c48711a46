package cn.albevex.oneShotPerDay.activity;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/** Shows the user's avatar in the header as a circle. */
class AvatarTarget extends BitmapImageViewTarget {
    private final OneShotPerDayActivity activity;

    AvatarTarget(OneShotPerDayActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
        round.setCircular(true);
        getView().setImageDrawable(round);
    }
}
