/*
 * Test activity for on-demand playback. It adds a VODPlayCenter's player view to the layout and
 * registers a state callback. It then starts one fixed video right away in onCreate. Pause and
 * resume are passed to the play center, and destroy releases it before clearing the container.
 */
package com.lecloud.skin.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lecloud.skin.R;
import com.lecloud.skin.vod.VODPlayCenter;
import com.braroto.sdk.base.util.Logger;

public class MainActivity1 extends Activity {


    private RelativeLayout playerContainer;
    private Button testButton;
    private Button logButton;
    private EditText editText;

    /**
     * the play center
     */
    private VODPlayCenter vodPlayCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        playerContainer = (RelativeLayout) findViewById(R.id.layout_player);

        vodPlayCenter = new VODPlayCenter(this, true);

        playerContainer.addView(vodPlayCenter.getPlayerView());

        editText = (EditText) findViewById(R.id.testET);

        testButton = (Button) findViewById(R.id.testBtn);
        logButton = (Button) findViewById(R.id.bt_showlog);

        logButton.setOnClickListener(new VodShowLogClickListener(this));

        // The callback is set before playVideo, so state changes from the start of playback reach
        // it.
        vodPlayCenter.setPlayerStateCallback(new VodStateCallback(this));


        // Playback starts as soon as the activity is created, without waiting for a button tap.
        vodPlayCenter.playVideo("YOUR_USER_UNIQUE", "769312c218", "", "", "测试视频");


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        vodPlayCenter.destroyVideo();
        playerContainer.removeAllViews();
        // After destroy the play center is dropped; onPause and onResume have no null check.
        vodPlayCenter = null;
        Logger.e("", "sss onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        vodPlayCenter.pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        vodPlayCenter.resumeVideo();
    }

}
