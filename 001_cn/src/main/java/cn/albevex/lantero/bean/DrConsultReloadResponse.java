/*
 * Response wrapper whose data is a ReloadInfo.
 */
package cn.albevex.lantero.bean;

import cn.albevex.http.response.MMResponse;

public class DrConsultReloadResponse extends MMResponse<ReloadInfo> {

}
