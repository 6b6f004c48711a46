/*
 * Callback contract that receives one int position.
 */
package app.callback;

public interface IndexListener  {
    void onIndexSelected(int position);
}
