package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 专题详情的http请求回调
 */
public class SubjectResponse extends MMResponse<SpecialSubjectDetail>{

}
