/*
 * Base for the request strategies that load and refresh a post detail page for one activity and
 * entry. It reads the user's uid and hash once at construction, so later login changes are not
 * seen, and keeps a list of favorite callbacks that notifyListeners calls in registration order.
 */
package cn.albevex.post.detail;

import cn.albevex.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public abstract class DetailStrategy {

    protected String uid;
    protected String hash;
    public List<FavoriteCallback> listeners = new ArrayList<FavoriteCallback>();

    public DetailStrategy(DetailActivity activity, DetailEntry entry) {
        this.activity = activity;
        this.entry = entry;
        cn.albevex.util.UserSession userManager = UserManager.getInstance(activity);
        uid = userManager.getUid();
        hash = userManager.getHash();
    }

    public void addListener(FavoriteCallback callback) {
        listeners.add(callback);
    }
    
    /**
     * FavoriteStateListener shows its toast only when this count is exactly 1.
     */
    public int getListenerCount() {
        return listeners.size();
    }

    public void notifyListeners(boolean isFavorite) {
        for (FavoriteCallback callback : listeners) {
            callback.onFavoriteChanged(isFavorite);
        }
    }

    public abstract void refresh(boolean refreshPage);

    public abstract void loadData();

    public abstract void onResume();

    public abstract void onPause();

    public abstract boolean isLoaded();

    public DetailEntry entry;
    public DetailActivity activity;

}
