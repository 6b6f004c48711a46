package cn.albevex.ad.banner;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class providing the adapter to populate pages inside of a VerticalViewPager.
 */
public abstract class PagerAdapterBase {

    private DataSetObservable observable = new DataSetObservable();

    /**
     * Return the number of views available.
     */
    public abstract int getCount();

    public void startUpdate(ViewGroup container) {
        startUpdateView(container);
    }

    public void startUpdateView(View view) {
    }

    /**
     * Create the page for the given position.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateView(container, position);
    }

    public Object instantiateView(View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /**
     * Remove a page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     * {@link #instantiateItem(ViewGroup, int)}.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyView(container, position, object);
    }

    public void destroyView(View container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /**
     * Called to inform the adapter of which item is currently considered to
     * be the "primary", that is the one show to the user as the current page.
     *
     * @param container The containing View.
     * @param position The page position that is now the primary.
     * @param object The same object that was returned by
     * {@link #instantiateItem(ViewGroup, int)}.
     */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryView(container, position, object);
    }

    public void setPrimaryView(View container, int position, Object object) {
    }

    /**
     * Called when the a change in the shown pages has been completed.
     * @param container The containing View which is displaying this adapter's
     * page views.
     */
    public void finishUpdate(ViewGroup container) {
        finishUpdateView(container);
    }

    public void finishUpdateView(View container) {
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}.
     *
     * @param view Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Save any instance state associated with this adapter; this implementation saves nothing.
     *
     * @return Saved state for this adapter
     */
    public Parcelable saveState() {
        return null;
    }

    /**
     * Restore any instance state previously saved by {@link #saveState()}; this implementation does nothing.
     *
     * @param state State previously saved by a call to {@link #saveState()}
     * @param loader A ClassLoader that should be used to instantiate any restored objects
     */
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
	 * Return the position of the view; this implementation always returns -1.
	 *
	 * @param object Object representing the view to examine, as returned from
	 * {@link #instantiateItem(ViewGroup, int)}.
	 */
    public int getItemPosition(Object object) {
        return -1;
    }

    /**
     * Registers an observer of this adapter's data set.
     */
    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    /**
     * Unregisters an observer of this adapter's data set.
     */
    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Returns the proportional width of a given page.
     *
     * @param position The position of the page requested
     * @return Proportional width for the given page position
     */
    public float getPageWidth(int position) {
        return 1.f;
    }

    public float getPageOffset(int position) {
        return 1.f;
    }

}
