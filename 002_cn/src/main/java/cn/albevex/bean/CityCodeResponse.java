/*
 * Response whose payload is a CityCodeBean holding two public Strings, cachetime and hashcode,
 * with no accessors or checks.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.io.Serializable;

/**
 * 城市代码api解析相应实体
 */
public class CityCodeResponse extends MMResponse<CityCodeResponse.CityCodeBean> {
    public static class CityCodeBean implements Serializable {
        public String cachetime;
        public String hashcode;
    }
}
