/*
 * Binds MMResponse's type parameter to FourKnowlegeBean and adds nothing else.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class FourKnowlegeResponse extends MMResponse<FourKnowlegeBean> {
}
