/*
 * Calls the listener's noConfit callback and prints and swallows any exception it throws,
 * including the one raised for a null listener.
 */
package app.music.overlay;

import android.content.Context;

import app.callback.NoConfitListener;

public class ConfigHelper {

    public static void applyConfig(Context context, NoConfitListener listener) {
        try {
            listener.noConfit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
