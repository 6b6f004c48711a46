/*
 * Gives MMResponse the type argument BabyUploadBean, so this response type is one named class.
 */
package cn.albevex.pregnancy.bean;

import cn.albevex.http.response.MMResponse;

public class BabyUploadResponse extends MMResponse<BabyUploadBean>{
}
