// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: it
// hands out the social service.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService();
    }
}
