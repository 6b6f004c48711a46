package cn.albevex.module.read.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 悦读文章详情响应
 */
public class ReadDetailResponse extends MMResponse<ReadDetail> {
}
