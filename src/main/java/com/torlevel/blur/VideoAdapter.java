/*
 * Binds VideoItem entries to rows that show a video player, a profile image, a name and a random
 * view count, and lets each row download its video and then share it. A tap on the download icon
 * checks connectivity, makes sure a folder named by folder_saved_name exists in external storage,
 * and starts a download; its listeners swap the icon for a circular progress indicator and back.
 * When the download completes, the file goes to a share chooser, as long as the context, cast to
 * VideoListActivity, is not finishing.
 */
package com.torlevel.blur;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torlevel.blur.cn.jzvd.JZVideoPlayerStandard;
import com.torlevel.blur.model.video.VideoItem;
import com.videostatus.photovideomaker.R;

import java.io.File;
import java.util.List;
import java.util.Random;

import lib.download.DownloadError;
import lib.download.Downloader;
import lib.download.OnCancelListener;
import lib.download.OnDownloadListener;
import lib.download.OnPauseListener;
import lib.download.OnProgressListener;
import lib.download.OnStartOrResumeListener;
import lib.download.Progress;
import lib.download.request.DownloadRequest;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
private Context context;
private List<VideoItem> items;
/**
 * getItemViewType returns this value for every position, so all rows share one type.
 */
public int viewType = 0;

    /**
     * Reassigned on each download tap and shared by all rows.
     */
    private File downloadDir;
public VideoAdapter(Context context, List<VideoItem> items) {
        this.items = items;
        this.context = context;
    }

/**
 * A connecting network counts as available; a null active network does not.
 */
public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
        = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }

@Override
public void onBindViewHolder(final MyViewHolder holder, int position) {
final VideoItem item = items.get(position);
        // A new Random on each bind means a row's count changes whenever it is rebound.
        // nextInt(100) + 1 gives 1 to 100, so 42 is shown as "42k".
        Random rand = new Random();
        int count = rand.nextInt(100) + 1;

        // Errors while filling this row are printed and skipped, and the download listener below
        // is still attached.
        try {
        holder.videoPlayer.setUp(item.videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "Short video");
        Glide.with(context)
        .load(item.thumbnailUrl)
        .into(holder.videoPlayer.thumbImageView);
        Glide.with(context)
        .load(item.profileImageUrl)
        .into(holder.imgProfile);
        holder.txtName.setText(item.name);
        holder.txtDuration.setText(Integer.toString(count) + "k");
        } catch (Exception e) {
        e.printStackTrace();
        }
        // Each bind replaces the previous listener, so a recycled row downloads the item it
        // currently shows.
        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        if (isNetworkAvailable()) {
        downloadDir = new File(Environment.getExternalStorageDirectory() + "/"
+ context.getResources().getString(R.string.folder_saved_name) + "/");
        // mkdir creates only the last folder, and its result is not checked.
        if (!downloadDir.exists()){
        downloadDir.mkdir();
        }

        String videoUrl = item.videoUrl;
        // Takes the last path segment, so a URL ending in /v/clip.mp4 gives clip.mp4. The same
        // name is used for the download and for the shared file.
        String fileName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);

        // Built before the download starts because the completion listener needs this path later.
        final File downloadedFile = new File(downloadDir + "/" + fileName);

        DownloadRequest request = Downloader.download(item.videoUrl, String.valueOf(downloadDir),
        fileName)
        .build();
        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
@Override
public void onStartOrResume() {
        // The icon is hidden while the indicator shows, so it cannot be tapped again during the
        // download.
        holder.imgDownload.setVisibility(View.GONE);
        holder.cvProgressShare.setVisibility(View.VISIBLE);

        }
        });
        request.setOnPauseListener(new OnPauseListener() {
@Override
public void onPause() {

        }
        });

        // An empty listener, so a cancel leaves the views as they are.
        request.setOnCancelListener(new OnCancelListener() {});

        request.setOnProgressListener(new OnProgressListener() {
@Override
public void onProgress(Progress progress) {
        // Computed in long as currentBytes * 100 / totalBytes, then cast, e.g. 250 of 1000 bytes
        // gives 25 on a 0 to 100 scale.
        holder.cvProgressShare.setProgress((int) (progress.currentBytes * 100L / progress.totalBytes), 100d);
        }
        });
        request.start(new OnDownloadListener() {
@Override
public void onDownloadComplete() {
        holder.cvProgressShare.setVisibility(View.GONE);
        holder.imgDownload.setVisibility(View.VISIBLE);
        // The cast requires context to be a VideoListActivity, otherwise it throws
        // ClassCastException. Sharing is skipped while that activity is finishing.
        if (!((VideoListActivity) context).isFinishing()) {

        try {
        Uri myUri;
        // From M on the file goes through the FileProvider authority "<package>.provider". Older
        // versions pass a file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // The provider authority is the package name plus ".provider", so it must match a
        // FileProvider declared under that name.
        myUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", downloadedFile);
        } else {
        myUri = Uri.fromFile(downloadedFile);
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets the chooser offer apps for any kind of content.
        sharingIntent.setType("*/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, myUri);
        context.startActivity(Intent.createChooser(sharingIntent, "Share Status using"));
        } catch (Exception e) {
        e.printStackTrace();
        }

        }
        }

@Override
public void onError(DownloadError error) {

        // Restores the icon so the user can try again; the error itself is not shown.
        holder.cvProgressShare.setVisibility(View.GONE);
        holder.imgDownload.setVisibility(View.VISIBLE);
        }
        });
        } else
        Toast.makeText(context, "No Internet Connection",
        Toast.LENGTH_SHORT).show();
        }
        });

        }

@Override
public VideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.video_list_item, parent, false);
        // viewType and the adapter are passed in, but the holder's constructor uses neither.
        return new MyViewHolder(this, itemView, viewType);
        }


@Override
public int getItemCount() {
        return this.items.size();
        }
        @Override
        public int getItemViewType(int position) {
        return this.viewType;
        }


/**
 * Its fields are filled by ButterKnife.bind in the constructor and read in onBindViewHolder.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.videoPlayer)
    JZVideoPlayerStandard videoPlayer;
    @BindView(R.id.imgProfile)
    RoundedImageView imgProfile;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_duration)
    TextView txtDuration;
    @BindView(R.id.cv_progress_share)
    CircularProgressIndicator cvProgressShare;
    @BindView(R.id.img_download)
    ImageView imgDownload;

    public MyViewHolder(VideoAdapter adapter, View view, int viewType) {
        super(view);
        ButterKnife.bind(this, view);
    }


}

}
