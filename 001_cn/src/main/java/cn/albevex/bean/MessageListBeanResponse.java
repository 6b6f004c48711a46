/*
 * Data is a MessageListBean list; total and unreadchatcount ride alongside as ints.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.util.List;

public class MessageListBeanResponse extends MMResponse<List<MessageListBean>>{
    public int total;
    public int unreadchatcount;
}
