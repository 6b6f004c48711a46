/*
 * Reports a new current index, or a span where items were removed and others inserted.
 */
package app.friends.callback;

public interface IndexCallback {
    void onIndexChanged(int index);
    void onRangeChanged(int i , int removed, int inserted);
}
