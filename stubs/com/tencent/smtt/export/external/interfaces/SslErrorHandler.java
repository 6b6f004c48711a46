// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: goes on with or
// cancels a load that met a certificate error (handed on to android.webkit.SslErrorHandler).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
