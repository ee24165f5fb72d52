/*
 * Shows a list of RingtoneItem rows, marks which ones already exist as files in the app's external
 * storage folder, and passes play, stop, share and download requests to a RingtoneListener. Each
 * item's playing flag picks the play or pause icon. selectedPosition remembers the last row
 * tapped, so a tap on another row can clear the old row's flag. Every row tap that is not cut
 * short by a missing connection ends with notifyDataSetChanged, so all rows are rebound from the
 * updated flags.
 */
package com.torlevel.blur.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.torlevel.blur.AppConfig;
import com.torlevel.blur.listener.RingtoneListener;
import com.torlevel.blur.model.RingtoneItem;
import com.videostatus.photovideomaker.R;

import java.io.File;
import java.util.List;

public class RingtonTrendAdapter extends RecyclerView.Adapter<RingtonTrendAdapter.DataObjectHolder> {
    /**
     * Held by reference; the rows' play and pause icons come from the playing flags on its items.
     */
    public List<RingtoneItem> ringtones;
    private Context context;
    private RingtoneListener ringtonePlayer;
    /**
     * Index of the last tapped row, starting at 0; a tap on a different row clears this row's
     * playing flag.
     */
    private int selectedPosition = 0;

    public RingtonTrendAdapter(List<RingtoneItem> ringtones, Context context,RingtoneListener ringtonePlayer) {
        this.ringtones = ringtones;
        this.context = context;
        this.ringtonePlayer = ringtonePlayer;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        final RingtoneItem ringtone = ringtones.get(position);
        holder.txtName.setText(ringtone.name);

        // txtUse is shown only when the ringtone's file is already in this folder, and the tap
        // handler later reads that visibility back to choose its action.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName);
        File file = new File(folder, ringtone.fileName);

        if (file.exists()) {
            holder.txtUse.setVisibility(View.VISIBLE);
        }else {
            holder.txtUse.setVisibility(View.INVISIBLE);
        }

        // Glide loads the icon again on each bind, so after notifyDataSetChanged the icon matches
        // the flag.
        if (ringtone.playing) {
            Glide.with(context).load(R.drawable.ic_rington_pause).into(holder.imgPlay);
        }else {
            Glide.with(context).load(R.drawable.ic_rington_play).into(holder.imgPlay);
        }

        // When pressed, txtUse shrinks to 80% of its size over 50 ms and is restored over 50 ms on
        // release.
        PushDownAnim buttonAnimation = PushDownAnim.setPushDownAnimTo(holder.txtUse);
        buttonAnimation.setScale(0.8f);
        buttonAnimation.setDurationPush(50L);
        buttonAnimation.setDurationRelease(50L);

        buttonAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE views receive no touches, so sharing can only be triggered for rows
                // whose file was found at bind time.
                ringtonePlayer.onShare(ringtone.fileName);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the visibility set at bind time as the downloaded test instead of checking
                // the file again.
                if (holder.txtUse.getVisibility() == View.VISIBLE) {

                    // Example: with selectedPosition 0, tapping an idle downloaded row 2 calls
                    // onPlay, flags row 2 as playing, clears row 0's flag and sets
                    // selectedPosition to 2; tapping row 2 again calls onStopPlayback and leaves
                    // selectedPosition as it is.
                    if (ringtones.get(position).playing) {
                        ringtonePlayer.onStopPlayback();
                        ringtones.get(position).playing = false;
                    } else {
                        ringtonePlayer.onPlay(ringtone.fileName);
                        ringtones.get(position).playing = true;
                    }

                    // The old row's flag is cleared only when the tap moves to another row, so
                    // retapping the same row keeps the toggle just made.
                    if (selectedPosition != position) {
                        ringtones.get(selectedPosition).playing = false;
                    }

                }else {
                    // With no connection, the toast shows and the early return skips both the
                    // selectedPosition update and the rebind.
                    if (isNetworkAvailable()) {
                        ringtonePlayer.onDownload(ringtone.fileName,ringtone.fileName,holder.txtUse);
                        // The previous row's flag is cleared before this row's flag is set, so if
                        // both are the same row it ends up playing.
                        ringtones.get(selectedPosition).playing = false;
                        ringtones.get(position).playing = true;
                    }else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Stored before the full rebind, so later taps compare against this row.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_use)
        TextView txtUse;

        public DataObjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rington, viewGroup, false);
        return new DataObjectHolder(view);
    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if items before it are removed.
        return position;
    }

    /**
     * Returns false when there is no active network, otherwise whether that network is connected
     * or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

}
