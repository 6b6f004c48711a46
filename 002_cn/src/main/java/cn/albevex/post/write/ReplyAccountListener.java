/*
 * Upload state listener that holds the reply writer that registered it in onSelected.
 */
package cn.albevex.post.write;

import cn.albevex.util.ImageUploader2;

class ReplyAccountListener implements ImageUploader2.UploadStateListener
{
    final ReplyWriter owner;

    ReplyAccountListener(ReplyWriter writer)
    {
        this.owner = writer;
    }
}
