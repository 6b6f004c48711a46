/*
 * Binds the generic MMResponse type to a PictureTagsListBeen payload.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class PictureTagsListResponse extends MMResponse<PictureTagsListBeen> {
}
