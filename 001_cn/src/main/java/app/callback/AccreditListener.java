/*
 * Callback contract with a no-argument notification and one receiving a user-info bean.
 */
package app.callback;

import cn.albevex.bean.AccreditInfoResponse;

public interface AccreditListener {
    void onAccredited();
    void onUserInfo(AccreditInfoResponse.MapiUserInfoBean mapiUserInfoBean);
}
