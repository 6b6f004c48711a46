/*
 * Binds MMResponse's type parameter to HomeTabWebBean and adds nothing else.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class HomeTabWebResponse extends MMResponse<HomeTabWebBean> {
}
