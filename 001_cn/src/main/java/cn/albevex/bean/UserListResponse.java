package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.util.List;

/**
 * 获取用户列表数据
 */
public class UserListResponse extends MMResponse<List<UserListBean>> {
}
