/*
 * Wraps a serializable holder whose only field is a list of recommended name strings, null when
 * unset.
 */
package cn.albevex.response;

import cn.albevex.http.response.MMResponse;

import java.io.Serializable;
import java.util.List;

public class RecommendUserNameResponse extends MMResponse<RecommendUserNameResponse.RecommendNameList> {

    public static class RecommendNameList implements Serializable {
        public List<String> recommend_name;
    }
}
