/*
 * Typed MMResponse wrapper whose payload is a LiveSpareList.
 */
package cn.albevex.live.model;

import cn.albevex.http.response.MMResponse;

public class LiveSpareListResponse extends MMResponse<LiveSpareList> {

}
