/*
 * Shows the music manager's track list in a RecyclerView and marks the current track with a
 * different color and an animated play icon. The constructor takes the list reference once, so
 * later changes to that same list show up the next time rows are bound. As an Observer, any
 * notification redraws every row. Tapping a row other than the current one plays that index right
 * away on wifi or when the "music_switch_network" preference is true. On any other network without
 * that preference it asks MusicService to show a network dialog for the index instead.
 */
package app.music.list;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.music.service.MusicService;
import cn.albevex.util.DateUtil;
import cn.albevex.util.DeviceInfo;

import com.lzx.musiclib.model.MusicInfo;

import lib.player.core.manager.MusicManager;
import lib.player.core.prefs.PreferenceUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> implements Observer {

    private Context context;
    /**
     * The list object that MusicManager returns, so an adapter position is also the index passed
     * to playMusic and to the network dialog.
     */
    private List<MusicInfo> musicList;

    public MusicListAdapter(Context context) {
        this.context = context;
        musicList = MusicManager.getInstance().getMusicList();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MusicInfo music = musicList.get(position);
        // Read again on every bind; the click listener compares against the track captured here,
        // not against the track current at tap time.
        final MusicInfo current = MusicManager.getInstance().getCurrentMusic();
        holder.titleView.setText(music.getTitle());
        // music.getAudioDuration() must parse as an integer or this throws. The value is multiplied by 1000
        // before formatting, for example "185" becomes 185000.
        String duration = DateUtil.formatTime(Integer.parseInt(music.getAudioDuration()) * 1000);
        holder.durationView.setText(duration);

        // The iv_playing image must hold an AnimationDrawable or this cast throws. Rows are
        // recycled, so both branches below set visibility, both colors and the animation state to
        // clear what an earlier item left behind.
        final AnimationDrawable playDrawable = (AnimationDrawable) holder.playIcon.getDrawable();

        // Requires a current track, since its id is dereferenced for every row.
        if (current.getId().equals(music.getId())) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(Color.parseColor("#6BC8AF"));
            holder.durationView.setTextColor(Color.parseColor("#6BC8AF"));
            // The icon animates while playing or paused and is stopped in any other state.
            if (MusicManager.getInstance().isPlaying() || MusicManager.getInstance().isPaused()) {
                playDrawable.start();
            } else {
                playDrawable.stop();
            }
        } else {
            holder.playIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(Color.parseColor("#503C28"));
            holder.durationView.setTextColor(Color.parseColor("#503C28"));
            playDrawable.stop();
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row that was current at bind time does nothing.
                if (current.getId().equals(music.getId())) {
                    return;
                }

                // Any network type other than exactly "wifi", null included, falls through to the
                // preference check.
                if ("wifi".equals(DeviceInfo.getInstance(context).getNetworkType())) {
                    MusicManager.getInstance().playMusic(position);
                } else {
                    //非wifi才判断是否弹窗
                    boolean hasDialog = (boolean) PreferenceUtil.get
                            (context, "music_switch_network", false);

                    // The flag defaults to false when unset, so the dialog is shown until
                    // something stores true; the dialog receives the row index and a fixed 0.
                    if (hasDialog) {
                        MusicManager.getInstance().playMusic(position);
                    } else {
                        MusicService.showNetworkDialogForIndex(context, position, 0);
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_music_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The data argument is ignored; rebinding all rows refreshes the highlight and the
        // animation after a track or state change.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView durationView;
        ImageView playIcon;

        ViewHolder(View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.iv_playing);
            titleView = itemView.findViewById(R.id.name);
            durationView = itemView.findViewById(R.id.duration);
            // Forces the duration text visible whatever the layout's default is.
            durationView.setVisibility(View.VISIBLE);
        }
    }

}
