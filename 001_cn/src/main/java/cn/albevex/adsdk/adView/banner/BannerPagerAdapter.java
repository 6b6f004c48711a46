package cn.albevex.adsdk.adView.banner;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class providing the adapter to populate pages inside of a banner.
 */
public abstract class BannerPagerAdapter {

    /**
     * Called before changes are made to the current set of pages.
     *
     * @param container The containing View in which banner page views are being
     * presented to the user.
     */
    public abstract void startUpdate(ViewGroup container);

    /**
     * Create the page for the given position.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return A key object representing the page.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Remove the page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     * {@link #instantiateItem(android.view.ViewGroup, int)}.
     */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * Called when the changes to the current set of pages are done.
     *
     * @param container The containing View which is displaying this adapter's
     * page view.
     */
    public abstract void finishUpdate(ViewGroup container);

    /**
     * @return The number of available pages.
     */
    public abstract int getCount();

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(android.view.ViewGroup, int)}.
     *
     * @param view Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key
     * object <code>object</code>
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Nothing here fixes a unit or range for the returned width; each implementation defines the
     * scale it uses.
     */
    public abstract float getPageWidth(int position);

    /**
     * Same as getPageWidth: no range is enforced, so callers must accept whatever scale the
     * implementation returns.
     */
    public abstract float getPageWeight(int position);

    /**
     * Called when a page has been selected.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The selected page position.
     * @param object The same object that was returned by
     * {@link #instantiateItem(android.view.ViewGroup, int)}.
     */
    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    /**
     * Restore the adapter's state.
     *
     * @param state The state previously returned by {@link #saveState()}.
     * @param loader The ClassLoader to use for restoring the adapter's state.
     */
    public abstract void restoreState(Parcelable state, ClassLoader loader);

    /**
     * @return The adapter's current state.
     */
    public abstract Parcelable saveState();

    /**
     * Package-private and abstract, so a subclass outside this package cannot implement it. Any
     * concrete adapter must therefore be declared in this package.
     */
    abstract void registerDataSetObserver(DataSetObserver observer);

    /**
     * Also package-private. It should undo registerDataSetObserver for the same observer instance.
     */
    abstract void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Receives the key object returned by instantiateItem and reports where that page now sits
     * after a data change.
     */
    public abstract int getItemPosition(Object object);
}
