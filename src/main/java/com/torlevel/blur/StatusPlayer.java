/*
 * Plays a remote video and lets the user share a local copy of it. onCreate binds the views and
 * calls initPlayer, which loads a banner ad, sets full screen brightness and starts playback when
 * extras are present. Tapping share either shares the already saved file or downloads it first.
 * During the download the share card is swapped for a progress donut, and the file is shared when
 * the download completes. The ad view and video player follow the activity lifecycle through
 * onPause, onResume and onDestroy.
 */
package com.torlevel.blur;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.videostatus.photovideomaker.R;

import lib.download.DownloadError;
import lib.download.Downloader;
import lib.download.OnCancelListener;
import lib.download.OnDownloadListener;
import lib.download.OnPauseListener;
import lib.download.OnProgressListener;
import lib.download.OnStartOrResumeListener;
import lib.download.Progress;
import lib.download.request.DownloadRequest;

import java.io.File;

/**
 * Plays the video from the "url" extra with the "thumb" image as its preview. Shares it after
 * downloading it into AppConfig.folderName.
 */
public class StatusPlayer extends BaseActivity {

    /**
     * Set only in initPlayer, and only when the intent has extras; shareVideo reads it.
     */
    private String videoUrl;
    /**
     * Target file in saveDir; rebuilt on each share tap and again when a download completes.
     */
    private File savedFile;
    private File saveDir;
    private AdView adView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.ll_share)
    CardView llShare;
    @BindView(R.id.cv_progress)
    DonutProgress cvProgress;

    private void initPlayer() {
        loadAd();
        txtTitle.setText("Trending Video Status");
        WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
        // 1 is the maximum brightness, overriding the system setting while this window is in
        // front.
        layoutpars.screenBrightness = 1;
        getWindow().setAttributes(layoutpars);
        if (getIntent().getExtras() != null) {
            videoUrl = getIntent().getStringExtra("url");
            videoplayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            Glide.with(this).load(getIntent().getStringExtra("thumb")).into(videoplayer.thumbImageView);
            // A static setting, so it affects every JZVideoPlayer in the process, not only this
            // one.
            JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
            videoplayer.startVideo();
        }
    }

    private void loadAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void scanMedia(Context ctx, String file) {
        // Asks the media scanner to index the new file so gallery apps can see it; the completion
        // callback does nothing.
        MediaScannerConnection.scanFile(ctx, new String[]{file}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    private void shareVideo() {
        saveDir = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName);
        if (!saveDir.exists()) {
            // mkdir creates only the final folder, not any missing parents.
            saveDir.mkdir();
        }
        // The name keeps the leading slash: for a URL ending in /v/clip.mp4 it is /clip.mp4, which
        // new File(saveDir, ...) still places inside saveDir. A URL with no slash makes
        // lastIndexOf return -1, and substring then throws.
        final String fileName = videoUrl.substring(videoUrl.lastIndexOf('/'));
        savedFile = new File(saveDir, fileName);
        // A file left by an earlier download is shared as is, with no new download.
        if (savedFile.exists()) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // getUriForFile needs the authority declared for the provider in the manifest and
                // a path that provider covers; otherwise it throws, which lands in the catch
                // below.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.videostatus.photovideomaker.provider", savedFile));
                shareIntent.setType("video/*");
                startActivity(Intent.createChooser(shareIntent, "Share video"));
            } catch (Exception e) {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Downloads into saveDir under the same fileName, so the next tap finds the file
            // through the exists() check.
            DownloadRequest task = Downloader.download(videoUrl, saveDir.getPath(), fileName).build();
            task.setOnStartOrResumeListener(new OnStartOrResumeListener() {
                @Override
                public void onStartOrResume() {
                    // Hides the share card while the download runs, so it cannot be tapped again.
                    llShare.setVisibility(View.GONE);
                    cvProgress.setVisibility(View.VISIBLE);
                }
            });
            // Pause and error both restore the share card and hide the progress donut.
            task.setOnPauseListener(new OnPauseListener() {
                @Override
                public void onPause() {
                    llShare.setVisibility(View.VISIBLE);
                    cvProgress.setVisibility(View.GONE);
                }
            });
            task.setOnCancelListener(new OnCancelListener() {});
            task.setOnProgressListener(new OnProgressListener() {
                @Override
                public void onProgress(Progress progress) {
                    // Whole percent from currentBytes and totalBytes: 350 of 700 gives 50. Multiplying by
                    // 100L first stops integer division from rounding to 0. A totalBytes of 0 throws
                    // ArithmeticException.
                    int percentComplete = (int) ((progress.currentBytes * 100L) / progress.totalBytes);
                    cvProgress.setProgress(percentComplete);
                    cvProgress.setText(percentComplete + "%");
                }
            });
            task.start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    // On completion: restore the share card, index the file, then open the share
                    // chooser.
                    llShare.setVisibility(View.VISIBLE);
                    cvProgress.setVisibility(View.GONE);
                    savedFile = new File(saveDir,
                            fileName);
                    scanMedia(StatusPlayer.this, savedFile.getPath());
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(StatusPlayer.this, "com.videostatus.photovideomaker.provider",
                                savedFile));
                        shareIntent.setType("video/*");
                        startActivity(Intent.createChooser(shareIntent, "Share video"));
                    } catch (Exception e) {
                        Toast.makeText(StatusPlayer.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(DownloadError error) {
                    llShare.setVisibility(View.VISIBLE);
                    cvProgress.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() is true, the back press is consumed and the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statusplayer);
        ButterKnife.bind(this);
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player, so playback does not continue after leaving the screen.
        JZVideoPlayer.releaseAllVideos();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_share})
    public void onViewClicked(View view) {
        // Both bound views share this handler; the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_share:
                shareVideo();
                break;
        }
    }
}
