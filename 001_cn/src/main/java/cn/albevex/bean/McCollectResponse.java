/*
 * Fixes MMResponse's type argument to McCollect; it adds no members.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class McCollectResponse extends MMResponse<McCollect>{

}
