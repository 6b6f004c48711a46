/*
 * Callback a model uses to report the author's new follow state.
 */
package app.shopping.detail.view;

public interface AttentionListener {
    void onAttentionChanged(boolean following);
}
