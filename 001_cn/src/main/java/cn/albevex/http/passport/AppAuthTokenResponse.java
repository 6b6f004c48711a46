/*
 * Response model for an app auth token: the shared response wrapper carries an AppAuthToken
 * payload.
 */
package cn.albevex.http.passport;

import cn.albevex.http.response.MMResponse;

import java.io.Serializable;

public class AppAuthTokenResponse extends MMResponse<AppAuthTokenResponse.AppAuthToken> {
    public static class AppAuthToken implements Serializable {
        public String app_auth_token;
    }
}
