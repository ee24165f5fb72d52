/*
 * Shows a wallpaper whose URL arrives in the "wallpaper" intent extra and, when the share card is
 * tapped, downloads it to a folder on external storage, registers it with the media scanner and
 * sets it as the device wallpaper. The download listeners swap the share card and the donut
 * progress view as the download starts, pauses, fails or finishes. A banner ad is paused, resumed
 * and destroyed with the activity. Because it extends BaseActivity, the VPN and proxy checks and
 * the interstitial load run before this screen's setup.
 */
package com.torlevel.blur;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import java.io.IOException;

public class WallpaperActivity extends BaseActivity {

    @BindView(R.id.img_wallpaper)
    ImageView imgWallpaper;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_share)
    CardView llShare;
    @BindView(R.id.cv_progress)
    DonutProgress cvProgress;
    /**
     * Set afresh on each download; wallpaperFile is only assigned once a download completes.
     */
    private File saveDir;
    private String wallpaperUrl;
    private AdView adView;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    private File wallpaperFile;

    private void initAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void downloadWallpaper() {
        // The folder sits directly under external storage; mkdir makes only this last level, and
        // its result is ignored.
        saveDir = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName);

        if (!saveDir.exists()) {
            saveDir.mkdir();
        }

        // The name keeps its leading slash, for example "a/b/c.jpg" gives "/c.jpg", which
        // File(saveDir, name) still resolves inside saveDir.
        final String fileName = wallpaperUrl.substring(wallpaperUrl.lastIndexOf('/'));
        DownloadRequest request = Downloader.download(wallpaperUrl, saveDir.getPath(), fileName).build();
        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                // While downloading, the share card hides so the progress donut takes its place.
                llShare.setVisibility(View.GONE);
                cvProgress.setVisibility(View.VISIBLE);
            }
        });
        request.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                // Pausing brings the share card back so the user can tap again.
                llShare.setVisibility(View.VISIBLE);
                cvProgress.setVisibility(View.GONE);
            }
        });
        request.setOnCancelListener(new OnCancelListener() {
        });
        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress downloadProgress) {
                // Multiplies as long before dividing to avoid int overflow, for example 512000 of
                // 2048000 bytes gives 25.
                int progress = (int) (downloadProgress.currentBytes * 100L / downloadProgress.totalBytes);
                cvProgress.setProgress(progress);
                cvProgress.setText(progress + "%");
            }
        });

        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Both views end up invisible and untouchable, so the share card cannot restart
                // the download after success.
                llShare.setVisibility(View.INVISIBLE);
                cvProgress.setVisibility(View.INVISIBLE);
                wallpaperFile = new File(saveDir, fileName);
                // Registers the new file with the media store; the completion callback does
                // nothing.
                scanMedia(WallpaperActivity.this, wallpaperFile.getPath());
                /**
                 * Set Wallpaper */
                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // Decodes the whole file into a bitmap; on IOException the trace is printed
                    // and no toast appears.
                    myWallpaperManager.setBitmap(BitmapFactory.decodeFile(wallpaperFile.getPath()));
                    Toast.makeText(WallpaperActivity.this, "Wallpaper Set Successfully!", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(DownloadError error) {
                // A failed download restores the share card for a retry.
                llShare.setVisibility(View.VISIBLE);
                cvProgress.setVisibility(View.GONE);
            }
        });
    }

    private void initContent() {
        initAds();
        txtTitle.setText("Trending Wallpaper");
        // wallpaperUrl is only set when extras exist; otherwise it stays null.
        if (getIntent().getExtras() != null) {
            wallpaperUrl = getIntent().getStringExtra("wallpaper");
            // Glide loads the same extra straight from the URL for display, separate from the
            // later download.
            Glide.with(this).load(getIntent().getStringExtra("wallpaper")).into(imgWallpaper);
        }
    }

    private void scanMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        ButterKnife.bind(this);
        initContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is null if initAds was never reached, so each lifecycle hook guards it.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.ll_share:
                downloadWallpaper();
                break;
        }
    }
}
