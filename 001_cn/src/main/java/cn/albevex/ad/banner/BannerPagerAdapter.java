package cn.albevex.ad.banner;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter supplying the pages shown by the banner.
 */
public abstract class BannerPagerAdapter {
    /**
     * Holds the observers that notifyDataSetChanged informs.
     */
    private DataSetObservable dataObservable = new DataSetObservable();

    /**
     * Return the number of views available.
     */
    public abstract int getCount();

    /**
     * Create the page for the given position.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Remove a page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * Called to inform the adapter that a remove of an item is about to
     * occur.
     *
     * @param container The containing View from where the item is being removed.
     * @param position  The position of the item being removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    public void onRemoveItem(View container, int position, Object object) {
    }

    /**
     * Return true if the value returned from {@link #instantiateItem(ViewGroup, int)} is
     * associated with the given page view.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Called when a change in the shown pages has been completed.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    public void onFinishUpdate(View container) {
    }

    /**
     * Null means the adapter saves no state.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public int getItemPosition(Object object) {
        return -1;
    }

    /**
     * Every page gets the same width of 1 unless a subclass overrides this.
     */
    public float getPageWidth(int position) {
        return 1.f;
    }

    /**
     * Returns the proportional width of a given page.
     *
     * @param position The position of the page requested
     * @return Proportional width for the given page position
     */
    public float getPageWeight(int position) {
        return 1.f;
    }

    /**
     * The wrapper only forwards to onStartUpdate. A subclass that overrides it without calling
     * super skips that hook. The same holds for removeItem and finishUpdate.
     */
    public void startUpdate(ViewGroup container) {
        onStartUpdate(container);
    }

    /**
     * Called when a change in the shown pages is going to start being made.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    public void onStartUpdate(View container) {
    }

    public void removeItem(ViewGroup container, int position, Object object) {
        onRemoveItem(container, position, object);
    }

    public void finishUpdate(ViewGroup container) {
        onFinishUpdate(container);
    }

    /**
     * Only observers added through registerDataSetObserver are called, and that method is
     * package-private, so only classes in cn.albevex.ad.banner can listen.
     */
    public void notifyDataSetChanged() {
        dataObservable.notifyChanged();
    }

    /**
     * DataSetObservable throws IllegalArgumentException for a null observer and
     * IllegalStateException when the observer is already registered.
     */
    void registerDataSetObserver(DataSetObserver observer) {
        dataObservable.registerObserver(observer);
    }

    /**
     * Unregistering an observer that was never registered throws IllegalStateException.
     */
    void unregisterDataSetObserver(DataSetObserver observer) {
        dataObservable.unregisterObserver(observer);
    }
}
