/*
 * Typed server response whose payload is a ReadDetail.
 */
package cn.albevex.read.bean;

import cn.albevex.http.response.MMResponse;
import cn.albevex.module.read.bean.ReadDetail;

public class ReadDetailResponse extends MMResponse<ReadDetail> {
}
