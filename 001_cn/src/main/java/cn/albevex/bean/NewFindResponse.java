/*
 * Fixes MMResponse's type argument to NewFindtTabBean; it adds no members.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class NewFindResponse extends MMResponse<NewFindtTabBean>{
}
