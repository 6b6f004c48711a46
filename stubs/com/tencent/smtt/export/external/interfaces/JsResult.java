// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: the answer to a
// JavaScript dialog (handed on to android.webkit.JsResult).
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void cancel();

    void confirm();
}
