/*
 * Names MMResponse with KnowledLibraryBean as its type argument, adding no members.
 */
package cn.albevex.pregnancy.bean;

import cn.albevex.http.response.MMResponse;

public class KnowledLibraryTitleResponse extends MMResponse<KnowledLibraryBean>{
}
