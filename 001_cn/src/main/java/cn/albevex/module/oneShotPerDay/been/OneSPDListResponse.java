package cn.albevex.module.oneShotPerDay.been;

import cn.albevex.http.response.MMResponse;

/**
 * Typed MMResponse whose payload is one page of album records.
 */
public class OneSPDListResponse extends MMResponse<OneSPDListModel> {
}
