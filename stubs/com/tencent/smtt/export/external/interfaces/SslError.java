// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: a certificate error
// (handed on from android.net.http.SslError).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
