package cn.albevex.post.detail.strategy;

import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.detail.DetailStrategy;

/**
 * Detail strategy of a circle (mmq) thread. The detail screen loads its pages itself, so refresh
 * and load ask it for a pull-refresh, which starts again from the first page.
 */
public class MmqDetailStrategy extends DetailStrategy {

    private boolean loaded;

    public MmqDetailStrategy(DetailActivity activity, DetailEntry entry) {
        super(activity, entry);
        entry.setSiteByMode(entry.getMode());
    }

    @Override
    public void refresh(boolean refreshPage) {
        if (refreshPage) {
            loadData();
        } else {
            activity.refreshList();
        }
    }

    @Override
    public void loadData() {
        loaded = true;
        activity.refreshList();
    }

    @Override
    public void onResume() {
        if (!loaded) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        activity.setRefreshing(false);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }
}
