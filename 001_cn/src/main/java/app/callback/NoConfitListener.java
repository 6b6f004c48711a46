/*
 * Callback contract with a single no-argument notification method.
 */
package app.callback;

public interface NoConfitListener {
    void noConfit();
}
