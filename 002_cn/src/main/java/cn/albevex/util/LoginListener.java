/*
 * Finishes a QQ login: it reads the returned JSON and loads the session into the manager's Tencent
 * instance. It saves the token, open id and expiry in preferences and passes the JSON on to the
 * manager's callback. It then always logs the Tencent session out, whether or not parsing worked.
 */
package cn.albevex.util;

import org.json.JSONObject;

class LoginListener extends QqShareManager.JsonUiListener {

    final QqShareManager manager;

    LoginListener(QqShareManager qqShareManager) {
        // JsonUiListener is an inner class, so its constructor must be bound to an outer
        // QqShareManager instance.
        qqShareManager.super();
        this.manager=qqShareManager;
    }

    @Override
    protected void onLoginJson(JSONObject jsonObject) {
        String openIdStr = "";
        String tokenStr = "";
        String expiresStr= "";
        JSONObject json = jsonObject;
        try {
            openIdStr = json.getString("openid");
            tokenStr = json.getString("access_token");
            expiresStr = json.getString("expires_in");
            long time = System.currentTimeMillis();
            // Expiry is an absolute time in milliseconds: at now = 1,000 ms and expires_in "60",
            // expires = 1,000 + 60 × 1,000 = 61,000.
            long expires = time + Long.parseLong(expiresStr) * 1000;
            manager.tencent.setOpenId(openIdStr);
            manager.tencent.setAccessToken(tokenStr, expires + "");
            PrefUtil.put(manager.context, "access_Token", tokenStr);
            PrefUtil.put(manager.context, "openid", openIdStr);
            PrefUtil.put(manager.context, "expires_in", expires + "");
            if (manager.jsonCallback != null)
                manager.jsonCallback.onJsonResult(jsonObject);
        } catch (Exception e) {
        }
        manager.tencent.logout(manager.context);
    }
}
