/*
 * Callback for an asynchronous result: start, success, error message, completion.
 */
package app.net.callback;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(String message);

    void complete();
    void onStart();
}
