package cn.albevex.module.oneShotPerDay.been;

import cn.albevex.http.response.MMResponse;

/**
 * Typed MMResponse whose payload is one year of the album calendar.
 */
public class OneSPDCalendarResponse extends MMResponse<OneSPDCalendarResult> {
}
