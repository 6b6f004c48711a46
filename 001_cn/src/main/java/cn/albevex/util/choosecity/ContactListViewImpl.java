/*
 * FastScrollListView whose side index bar is a SideIndexBar with its background shown. The bar
 * starts in the idle state when autoHide is set and in the scrolling state otherwise.
 */
package cn.albevex.util.choosecity;

import android.content.Context;
import android.util.AttributeSet;

public class ContactListViewImpl extends FastScrollListView {
    
    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createSideIndexBar() {
        this.sideIndexBar = new SideIndexBar(getContext(), this);
        this.sideIndexBar.setAutoHide(this.autoHide);
        this.sideIndexBar.setShowBackground(true);
        this.sideIndexBar.onScroll(-1);
        if (this.autoHide) {
            this.sideIndexBar.onScrollIdle();
        } else {
            this.sideIndexBar.onScrollStart();
        }
    }
    

}
