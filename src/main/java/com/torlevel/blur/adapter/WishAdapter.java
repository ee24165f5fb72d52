/*
 * Shows a list of wish strings in item_wish rows, each with a copy button and a share button. Copy
 * puts the text on the system clipboard, and share opens a chooser for a plain-text send. Each
 * listener captures the string bound to its row, so it acts on the text shown at bind time.
 */
package com.torlevel.blur.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.videostatus.photovideomaker.R;

import java.util.List;

public class WishAdapter extends RecyclerView.Adapter<WishAdapter.Holder> {

    private Context context;
    /**
     * Held by reference; items are read by position on each bind and are never changed here.
     */
    private List<String> wishes;

    public WishAdapter(Context context, List<String> wishes) {
        this.context = context;
        this.wishes = wishes;
    }

    @Override
    public int getItemCount() {
        return wishes.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String wish = wishes.get(position);
        holder.txtMsg.setText(wish);

        holder.imgCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Birthday Wish" is only the clip's label; the clip's text is the wish itself.
                ClipData clip = ClipData.newPlainText("Birthday Wish", wish);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context, "Copied To Clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, wish);
                    // createChooser makes the system ask for a target every time; any exception
                    // from building or starting the intent is logged at debug level, and the tap
                    // does nothing else.
                    context.startActivity(Intent.createChooser(shareIntent, "Send Wish"));
                }catch (Exception e){
                    Log.d("WishAdapter", "shareApp: "+e);
                }
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the stored context rather than the parent's; attachToRoot is false, so
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wish, viewGroup, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_msg)
        TextView txtMsg;
        @BindView(R.id.img_copy)
        ImageView imgCopy;
        @BindView(R.id.img_share)
        ImageView imgShare;

        public Holder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView; onBindViewHolder depends on them
            // being non-null.
            ButterKnife.bind(this, itemView);

        }
    }
}
