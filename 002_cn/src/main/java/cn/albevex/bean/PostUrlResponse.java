/*
 * Names MMResponse specialized to PostUrlBean and adds no members.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class PostUrlResponse extends MMResponse<PostUrlBean> {
}
