package cn.albevex.view.widget;

import android.support.v4.app.Fragment;

/**
 * Fragment base with visibility hooks for tabbed pages: each time the page becomes visible
 * (setUserVisibleHint(true) once added) onTabVisible runs, and onLazyLoad runs as well while a
 * load is pending (setFirstLoad(true)); a pending load also starts at once when the page is
 * already visible.
 */
public class CoreFragment extends Fragment {

    private boolean firstLoad;

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
        if (firstLoad && isAdded() && getUserVisibleHint()) {
            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            onTabVisible();
            if (firstLoad) {
                onLazyLoad();
            }
        }
    }

    /**
     * The page has become visible.
     */
    public void onTabVisible() {
    }

    /**
     * The page is visible and a load is pending.
     */
    public void onLazyLoad() {
    }
}
