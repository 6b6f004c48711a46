package cn.albevex;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The host's clock stands still while its looper runs, so a scroll that re-posts itself until its time is up
 * (the pull-to-refresh header of ultra-ptr) would never end: here a Scroller reaches its end at its first step.
 * Named in robolectric.properties.
 */
@Implements(Scroller.class)
public class InstantScroller {

    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        if (real.isFinished()) {
            return false;
        }
        real.abortAnimation();
        return true;
    }
}
