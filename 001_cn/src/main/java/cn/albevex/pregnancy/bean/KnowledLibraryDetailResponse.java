/*
 * Names MMResponse with KnowledLibraryDetailBean as its type argument, adding no members.
 */
package cn.albevex.pregnancy.bean;

import cn.albevex.http.response.MMResponse;

public class KnowledLibraryDetailResponse extends MMResponse<KnowledLibraryDetailBean> {
}
