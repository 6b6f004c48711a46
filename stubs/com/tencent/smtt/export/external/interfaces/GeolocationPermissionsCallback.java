// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: answers a page's
// request for the location (handed on to android.webkit.GeolocationPermissions.Callback).
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
