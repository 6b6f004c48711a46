package cn.albevex.post.detail;

/** On favorite page state change callback */
public interface FavoriteCallback{
    
    /**
     * isFavorite is the state after the change.
     */
    public void onFavoriteChanged(boolean isFavorite);
    
}
