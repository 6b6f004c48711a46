package cn.albevex.oneShotPerDay.activity;

/** The camera icon of the title bar does what the write button of the empty page does. */
class CameraClickListener extends WriteClickListener {

    CameraClickListener(OneShotPerDayActivity activity) {
        super(activity);
    }
}
