/*
 * Concrete MMResponse subtype whose payload type is UploadToken.
 */
package cn.albevex.module.lantero.bean;

import cn.albevex.http.response.MMResponse;

public class UploadTokenResponse extends MMResponse<UploadToken>{
}
