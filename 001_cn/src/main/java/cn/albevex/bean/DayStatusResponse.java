/*
 * Binds MMResponse's type parameter to DayStatusBean and adds nothing else.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class DayStatusResponse extends MMResponse<DayStatusBean> {

}
