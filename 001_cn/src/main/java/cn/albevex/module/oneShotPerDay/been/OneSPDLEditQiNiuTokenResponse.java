package cn.albevex.module.oneShotPerDay.been;

import cn.albevex.http.response.MMResponse;

/**
 * Typed MMResponse whose payload is the album's upload token.
 */
public class OneSPDLEditQiNiuTokenResponse extends MMResponse<OneSPDLEditQiNiuToken> {
}
