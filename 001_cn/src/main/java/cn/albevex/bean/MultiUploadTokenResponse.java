package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;
import cn.albevex.module.lantero.bean.UploadToken;

import java.io.Serializable;
import java.util.List;

/**
 * Fixes MMResponse's type argument to the nested UploadMultiToken.
 */
public class MultiUploadTokenResponse extends MMResponse<MultiUploadTokenResponse.UploadMultiToken> {

    public static class UploadMultiToken implements Serializable {

        public List<UploadToken> list;
    }

    /**
     * Gives each image the zone, key and token of the answer's token at its index. False when the
     * answer has no list, a count other than the images', or a null token, args or image; it stops
     * there.
     */
    public boolean pairWith(List<UploadInfoBean> infos) {
        List<UploadToken> tokens = data != null ? data.list : null;
        if (tokens == null || tokens.size() != infos.size()) {
            return false;
        }
        for (int i = 0; i < tokens.size(); i++) {
            UploadToken token = tokens.get(i);
            UploadInfoBean info = infos.get(i);
            if (token == null || token.args == null || info == null) {
                return false;
            }
            info.zone = token.zone;
            info.key = token.args.key;
            info.token = token.args.token;
        }
        return true;
    }
}
