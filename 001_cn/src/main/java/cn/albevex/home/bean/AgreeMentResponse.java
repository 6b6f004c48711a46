/*
 * Typed server response whose payload is an AgreementBean.
 */
package cn.albevex.home.bean;

import cn.albevex.http.response.MMResponse;

public class AgreeMentResponse extends MMResponse<AgreementBean> {

}
