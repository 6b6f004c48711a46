/*
 * Response type that fixes the payload of MMResponse to PregnancyHeaderBean and adds nothing else.
 */
package cn.albevex.pregnancy.bean;

import cn.albevex.http.response.MMResponse;

public class PregnancyHeaderResponse extends MMResponse<PregnancyHeaderBean> {
    public PregnancyHeaderResponse() {
        super();
    }
}
