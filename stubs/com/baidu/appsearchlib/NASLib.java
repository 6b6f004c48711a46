// Stand-in for the Baidu app-search library (com.baidu.appsearchlib), which no registry serves:
// the app-start report is dropped.
package com.baidu.appsearchlib;

import android.content.Context;

public class NASLib {

    private NASLib() {
    }

    public static void onAppStart(Context context) {
    }
}
