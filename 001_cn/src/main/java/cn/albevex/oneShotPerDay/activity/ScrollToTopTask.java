package cn.albevex.oneShotPerDay.activity;

/**
 * The guide of the empty diary, run once its views are laid out: the icon (pic8) fades in and
 * out, then the hint frame (pic5), then the arrow (pic3) glides down by its own height less 10 px
 * towards the write button.
 */
class ScrollToTopTask implements Runnable {
    private final OneShotPerDayActivity activity;

    ScrollToTopTask(OneShotPerDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pic8Image.setAlpha(0f);
        activity.pic8Image.animate().alpha(1f).setDuration(350).withEndAction(new Runnable() {
            @Override
            public void run() {
                activity.pic5View.setAlpha(0f);
                activity.pic5View.animate().alpha(1f).setDuration(250).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        activity.pic3Image.animate().translationY(activity.pic3Image.getHeight() - 10).setDuration(2000);
                    }
                });
            }
        });
    }
}
