/*
 * Half-screen dialog, anchored to the bottom, that lists the current play queue in a RecyclerView
 * backed by MusicListAdapter. onCreate sets the layout and then runs setupViews, which sizes the
 * window and creates the adapter. The adapter therefore exists by the time onStart registers it
 * with MusicManager, and onStop removes it again. Tapping the close view or outside the dialog
 * dismisses it.
 */
package f.a.p.playlist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.music.list.MusicListAdapter;

import cn.albevex.util.CommonUtil;

import lib.player.core.manager.MusicManager;

/**
 * 当前播放列表的Dialog
 */

public class PlaylistDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView titleView;
    private TextView closeView;
    private RecyclerView playlistView;

    private MusicListAdapter adapter;

    public PlaylistDialog(@NonNull Context context) {
        super(context, 2131689906);
        this.context = context;
    }

    protected void setupViews() {
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setWindowAnimations(2131689915);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width and half the screen height, anchored to the bottom. On a 1080×1920
        // screen the window is 1080×960.
        lp.width = CommonUtil.getScreenWidth(context);
        lp.height = CommonUtil.getScreenHeight(context) / 2;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        titleView = (TextView) findViewById(2131296550);
        closeView = (TextView) findViewById(2131296549);
        findViewById(2131297120);
        playlistView = (RecyclerView) findViewById(2131297873);

        playlistView.setLayoutManager(new LinearLayoutManager(context));

        // Only the close view gets this listener, so onClick has to handle just its id.
        closeView.setOnClickListener(this);

        adapter = new MusicListAdapter(context);

        playlistView.setAdapter(adapter);

        titleView.setText("播放列表");
        // Clears any compound drawables the layout gives the title.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296549:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427544);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers the adapter with the MusicManager singleton so the list follows playback
        // changes while the dialog is showing.
        MusicManager.getInstance().addListener(adapter);
        // Changes while the dialog was hidden were not heard, so the rows are redrawn now.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        // Removed before super.onStop, pairing with onStart, so MusicManager keeps no reference to
        // the adapter while the dialog is stopped.
        MusicManager.getInstance().removeListener(adapter);
        super.onStop();
    }
}
