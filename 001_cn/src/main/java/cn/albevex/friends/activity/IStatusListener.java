package cn.albevex.friends.activity;

/**
 * Told by StatusViewHelper when its status view shows (headerVisibility VISIBLE: the page's own
 * header content should step aside).
 */
public interface IStatusListener {
    void onStatusChange(int headerVisibility, int footerVisibility);
}
