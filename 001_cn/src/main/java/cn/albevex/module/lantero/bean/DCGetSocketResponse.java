/*
 * Concrete MMResponse subtype whose payload type is DCSocketInitBean.
 */
package cn.albevex.module.lantero.bean;

import cn.albevex.http.response.MMResponse;

public class DCGetSocketResponse extends MMResponse<DCSocketInitBean>{
}
