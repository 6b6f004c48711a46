/*
 * Adds paging controls to the comment callback for the standalone comment list.
 */
package app.shopping.detail.view;

public interface DelShopRcmdCmtListView extends CommentCallback {

    void showLoadMore(boolean show);

    void resetList();

    void setHasMore(boolean more);
}
