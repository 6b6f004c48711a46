/*
 * Concrete MMResponse subtype whose payload type is MsgRecord.
 */
package cn.albevex.module.lantero.bean;

import cn.albevex.http.response.MMResponse;

public class MsgRecordResponse extends MMResponse<MsgRecord>{
}
