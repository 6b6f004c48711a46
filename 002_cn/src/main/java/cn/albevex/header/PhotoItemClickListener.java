/*
 * Opens PhotoViewActivity when a grid picture is tapped. It passes every image of the post, each
 * wrapped in [img] and [/img] markers, plus the tapped one as the starting image.
 */
package cn.albevex.header;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activity.PhotoViewActivity;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final TalkDetailView talkView;

    PhotoItemClickListener(TalkDetailView talkView) {
        this.talkView = talkView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(talkView.getContext(), PhotoViewActivity.class);
        List<String> imgList = new ArrayList<String>();
        for (String s : talkView.imageList) {
            imgList.add("[img]" + s + "[/img]");

        }
        intent.putExtra("list_img", (ArrayList) imgList);
        // position must be a valid index into imageList or get throws; for example, position 2
        // with images a, b, c passes "[img]c[/img]".
        intent.putExtra("img_url", imgList.get(position));
        talkView.getContext().startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

}
