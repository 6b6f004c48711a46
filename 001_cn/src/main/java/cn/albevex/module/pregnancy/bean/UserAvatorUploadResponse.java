/*
 * Fixes MMResponse's payload type to UserAvatorUploadBean and adds nothing else.
 */
package cn.albevex.module.pregnancy.bean;

import cn.albevex.http.response.MMResponse;

public class UserAvatorUploadResponse extends MMResponse<UserAvatorUploadBean>{

}
