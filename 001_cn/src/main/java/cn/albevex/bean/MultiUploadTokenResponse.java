package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;
import cn.albevex.module.lantero.bean.UploadToken;

import java.io.Serializable;
import java.util.List;

/**
 * Fixes MMResponse's type argument to the nested UploadMultiToken, adding no members.
 */
public class MultiUploadTokenResponse extends MMResponse<MultiUploadTokenResponse.UploadMultiToken> {

    public static class UploadMultiToken implements Serializable {

        public List<UploadToken> list;
    }
}
