// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: a load error
// (handed on from android.webkit.WebResourceError).
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
