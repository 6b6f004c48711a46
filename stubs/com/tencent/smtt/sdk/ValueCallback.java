// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: a value handed back
// to the page, e.g. the files chosen for an upload.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
