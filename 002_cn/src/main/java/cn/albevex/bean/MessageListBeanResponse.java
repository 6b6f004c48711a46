/*
 * Response whose payload is a list of MessageListBean, with an extra public int total beside it.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.util.List;

public class MessageListBeanResponse extends MMResponse<List<MessageListBean>> {
    public int total;
}
