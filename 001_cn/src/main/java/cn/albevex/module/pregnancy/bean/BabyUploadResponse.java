/*
 * Fixes MMResponse's payload type to BabyUploadBean and adds no members of its own.
 */
package cn.albevex.module.pregnancy.bean;

import cn.albevex.http.response.MMResponse;

public class BabyUploadResponse extends MMResponse<BabyUploadBean>{

}
