/*
 * Test activity for live playback. It places a LivePlayCenter's player view in the layout
 * container, prefills a stream id and connects three buttons to play, exit and show-log listeners.
 * The activity's pause, resume and destroy events are passed on to the play center.
 */
package com.lecloud.skin.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lecloud.skin.R;
import com.lecloud.skin.live.LivePlayCenter;

public class MainActivity extends Activity {


    private RelativeLayout playerContainer;
    private Button testButton;
    private Button exitButton;
    private Button logButton;
    EditText idInput;

    /**
     * the play center
     */
    LivePlayCenter playCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        playerContainer = (RelativeLayout) findViewById(R.id.layout_player);

        playCenter = new LivePlayCenter(this);

        // The player view must be added before any play request, so that it has a parent to draw
        // in.
        playerContainer.addView(playCenter.getPlayerView());

        idInput = (EditText) findViewById(R.id.testET);
        // The default id, which the user can change before tapping play.
        idInput.setText("201412083000001");

        testButton = (Button) findViewById(R.id.testBtn);
        exitButton = (Button) findViewById(R.id.bt_exit);
        logButton = (Button) findViewById(R.id.bt_showlog);

        testButton.setOnClickListener(new PlayClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
        logButton.setOnClickListener(new ShowLogClickListener(this));
    }

    final void setup() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is destroyed before the views are removed, so the player stops while its view
        // is still attached.
        playCenter.destroyVideo();
        playerContainer.removeAllViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause that comes before playCenter has been created.
        if (playCenter != null) {
            playCenter.pauseVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playCenter != null) {
            playCenter.resumeVideo();
        }
    }
}
