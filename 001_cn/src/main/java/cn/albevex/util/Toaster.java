/*
 * Declares a static show(Context, String) entry point; its body performs no action.
 */
package cn.albevex.util;

import android.content.Context;

public class Toaster {

    public static void show(Context ctx, String msg) {
    }
}
