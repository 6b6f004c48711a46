package cn.albevex.module.oneShotPerDay.been;

import cn.albevex.http.response.MMResponse;

/**
 * Typed MMResponse whose payload is the published record.
 */
public class OneSPDEditPublishResponse extends MMResponse<OneSPDEditPublishResult> {
}
