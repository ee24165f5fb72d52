/*
 * Shows a trending screen whose four lists (videos, quotes, wallpapers, ringtones) are filled from
 * one network call, and lets the user download, play and share ringtones. onCreate binds the views
 * and calls initViews, which builds the download dialog, the API service and the four adapters
 * over the list fields, then calls refreshData. refreshData either starts loadTrendingData or
 * shows the error panel, and the retry button calls it again. Ringtone callbacks share one
 * mediaPlayer field: any earlier player is released before a new one starts, a playing one is
 * stopped in onPause and onStop, and onDestroy releases it along with the ad and the request
 * subscriptions.
 */
package com.torlevel.blur;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torlevel.blur.adapter.RingtonTrendAdapter;
import com.torlevel.blur.adapter.VideoTrendAdapter;
import com.torlevel.blur.adapter.WallpaperTrendAdapter;
import com.torlevel.blur.adapter.WishAdapter;
import com.torlevel.blur.api.ApiClient;
import com.torlevel.blur.api.ApiService;
import com.torlevel.blur.listener.RingtoneListener;
import com.torlevel.blur.model.RingtoneItem;
import com.torlevel.blur.model.TrendingResponse;
import com.torlevel.blur.model.VideoItem;
import com.torlevel.blur.model.WallpaperItem;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.videostatus.photovideomaker.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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
import java.util.ArrayList;
import java.util.List;

public class TodayActivity extends ProgressDialogActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    @BindView(R.id.txt_errorInfo)
    TextView txtErrorInfo;
    @BindView(R.id.txt_errorAction)
    TextView txtErrorAction;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.rv_wallpaper)
    RecyclerView rvWallpaper;
    @BindView(R.id.rv_ringtons)
    RecyclerView rvRingtons;
    @BindView(R.id.rv_quote)
    RecyclerView rvQuote;

    /**
     * Each adapter is built over one of these list objects, so new data must be written into them
     * in place; assigning a new list to a field would leave its adapter showing the old one.
     */
    private List<VideoItem> videoList = new ArrayList<>();
    private List<String> quoteList = new ArrayList<>();
    private List<WallpaperItem> wallpaperList = new ArrayList<>();
    private List<RingtoneItem> ringtoneList = new ArrayList<>();

    private VideoTrendAdapter videoAdapter;
    private WishAdapter quoteAdapter;
    private RingtonTrendAdapter ringtoneAdapter;
    private WallpaperTrendAdapter wallpaperAdapter;

    /**
     * Percentage label inside downloadDialog; it reads "0%" at each start or resume and again
     * after completion, so the next download opens at zero.
     */
    private TextView txtProgress;
    private Dialog downloadDialog;
    /**
     * Download target and the folder where onPlay and onShare look files up by name, so all three
     * must agree on fileName.
     */
    private File downloadDir;
    private ApiService apiService;
    /**
     * The only player on this screen; every path that starts playback releases the previous
     * instance first, so at most one clip plays.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Collects the request subscription so onDestroy can cancel a call still in flight before its
     * callbacks touch the views.
     */
    private CompositeDisposable compositeDisposable;

    private AdView adView;

    /**
     * Issues a single ad load; the lifecycle methods below then pause, resume and destroy this
     * same view.
     */
    private void initAdView() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Both branches hide llData; with a connection the progress dialog stays up until onNext or
     * onError dismisses it and picks which panel is shown.
     */
    private void refreshData() {
        if (isInternetConnected()) {
            progressDialog.show();
            llData.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.GONE);
            loadTrendingData();
        } else {
            llData.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches one ringtone into downloadDir under its own fileName, shows progress in
     * downloadDialog, and on success reveals txtDownloaded and plays the file at once.
     */
    private void downloadRingtone(final String ringtitle, final String fileName, final TextView txtDownloaded) {
        downloadDialog.show();

        // The folder is created before the download library writes into it.
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }

        // For fileName "a.mp3" the source is baseUrl +
        // "mainassets/ringtones/trending_ringtones/a.mp3" and the file is saved as
        // downloadDir/a.mp3.
        DownloadRequest downloadRequest = Downloader.download(AppConfig.baseUrl + "mainassets/ringtones/trending_ringtones/" + fileName, String.valueOf(downloadDir), fileName).build();
        downloadRequest.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                txtProgress.setText("0%");
                downloadDialog.show();
            }
        });
        downloadRequest.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                // A paused download only hides the dialog; the onStartOrResume callback shows it
                // again.
                downloadDialog.dismiss();
            }
        });
        downloadRequest.setOnCancelListener(new OnCancelListener() {
        });
        downloadRequest.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress downloadProgress) {
                // Multiplying by 100L first keeps the arithmetic in long before the division. For
                // example, currentBytes = 512 and totalBytes = 2048 give 51200 / 2048 = 25, shown as "25%".
                int progress = (int) (downloadProgress.currentBytes * 100L / downloadProgress.totalBytes);
                txtProgress.setText(progress + "%");
            }
        });
        downloadRequest.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                txtProgress.setText("0%");
                downloadDialog.dismiss();
                File downloadedRingtone = new File(downloadDir, fileName);
                // txtDownloaded is the row view the adapter passed through onDownload; showing it
                // marks that row as downloaded.
                txtDownloaded.setVisibility(View.VISIBLE);

                // An earlier player is released; it is stopped first while it is still playing.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(downloadedRingtone.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    mediaPlayer.setVolume(25f, 25f);
                    // prepare() works synchronously and throws IOException when the file can't be
                    // read; that case lands in the catch below.
                    mediaPlayer.prepare();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // The parameter hides the field, so the check reads the prepared
                            // instance while start() goes to the field through TodayActivity.this.
                            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                                TodayActivity.this.mediaPlayer.start();
                            }
                        }
                    });

                } catch (IOException e1) {
                    // A playback failure is only logged; the dialog is already closed and the row
                    // still shows as downloaded.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(DownloadError error) {
                // A failed download only closes the dialog; txtDownloaded keeps its earlier
                // visibility.
                downloadDialog.dismiss();
            }
        });
    }


    /**
     * subscribeOn affects the subscription wherever it sits in the chain, so the request runs on
     * the io scheduler, while observeOn delivers every callback on the main thread where views and
     * lists are touched.
     */
    private void loadTrendingData() {
        apiService
                .getTrending()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<TrendingResponse>() {
                    // onNext() refills the lists without notifying, so all four adapters are refreshed
                    // here together.
                    @Override
                    public void onComplete() {
                        videoAdapter.notifyDataSetChanged();
                        wallpaperAdapter.notifyDataSetChanged();
                        ringtoneAdapter.notifyDataSetChanged();
                        quoteAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable lets onDestroy cancel this request if the screen
                        // closes first.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the data panel and shows the error panel, whose action view calls
                        // refreshData again.
                        progressDialog.dismiss();
                        llData.setVisibility(View.GONE);
                        llErrorInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(TrendingResponse response) {
                        progressDialog.dismiss();
                        // llData becomes visible for any response; if it is null or success is
                        // false the four lists keep their earlier contents.
                        llData.setVisibility(View.VISIBLE);
                        if (response != null && response.success) {

                            videoList.clear();
                            videoList.addAll(response.data.videos);

                            quoteList.clear();
                            quoteList.addAll(response.data.quotes);

                            wallpaperList.clear();
                            wallpaperList.addAll(response.data.wallpapers);

                            ringtoneList.clear();
                            ringtoneList.addAll(response.data.ringtones);
                        }
                    }
                });
    }

    /**
     * Sets up everything the screen uses and starts the first load; all four adapters must exist
     * before refreshData, because onNext and onComplete touch every one of them.
     */
    private void initViews() {
        initAdView();
        txtTitle.setText("Trending");
        if (AppConfig.baseUrl == null) {
            // Leaving here keeps compositeDisposable and the other fields null; onDestroy checks
            // adView and compositeDisposable for null before use.
            finish();
            return;
        }

        // One dialog is built here and reused for every download; being non-cancelable, it closes
        // only from the download callbacks.
        downloadDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_download, null);
        txtProgress = view.findViewById(R.id.txt_progress);

        final ImageView progressImage = view.findViewById(R.id.animation_view);
        Glide.with(this).asGif().load(R.drawable.anim_dialog).diskCacheStrategy(DiskCacheStrategy.DATA).into(progressImage);

        downloadDialog.setCancelable(false);
        downloadDialog.setContentView(view);
        if (downloadDialog.getWindow() != null)
            downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // With folderName "Ringtones" this gives <external storage root>/Ringtones.
        downloadDir = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName);

        compositeDisposable = new CompositeDisposable();
        apiService = ApiClient.getClient().create(ApiService.class);

        // interstitialAd and adHelper are not declared in this class, so they come from a
        // superclass.
        videoAdapter = new VideoTrendAdapter(videoList, this, interstitialAd, adHelper);
        LinearLayoutManager videoManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvVideo.setLayoutManager(videoManager);
        rvVideo.setAdapter(videoAdapter);

        quoteAdapter = new WishAdapter(this, quoteList);
        rvQuote.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvQuote.setItemAnimator(new DefaultItemAnimator());
        rvQuote.setAdapter(quoteAdapter);

        wallpaperAdapter = new WallpaperTrendAdapter(wallpaperList, this, interstitialAd, adHelper);
        LinearLayoutManager wallManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvWallpaper.setLayoutManager(wallManager);
        rvWallpaper.setAdapter(wallpaperAdapter);


        // The ringtone rows drive playback, download and sharing through these callbacks, which
        // all use downloadDir and mediaPlayer.
        ringtoneAdapter = new RingtonTrendAdapter(ringtoneList, this, new RingtoneListener() {
            @Override
            public void onShare(String fileName) {
                // The file is found by name in downloadDir, so sharing works only for a ringtone
                // already downloaded there.
                String path = downloadDir.getPath() + "/" + fileName;
                File file = new File(path);
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // FileProvider.getUriForFile throws IllegalArgumentException when the
                    // authority or path isn't set up for this provider; the catch turns that into
                    // a toast.
                    Uri contentUri = FileProvider.getUriForFile(TodayActivity.this, "com.videostatus.photovideomaker.provider", file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareIntent.setType("*/*");
                    startActivity(Intent.createChooser(shareIntent, "Share video"));
                } catch (Exception e) {
                    Toast.makeText(TodayActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStopPlayback() {
                // Acts only while playing; a player that exists but is not playing stays held
                // until the next play or onDestroy.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }

            @Override
            public void onDownload(String title, String fileName, TextView isRingtoneDownloaded) {
                downloadRingtone(title, fileName, isRingtoneDownloaded);
            }

            @Override
            public void onPlay(String fileName) {
                // Plays a file already in downloadDir with the same release-then-prepare sequence
                // used after a download.
                File downloadedRingtone = new File(downloadDir, fileName);
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(downloadedRingtone.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(25f, 25f);
                    mediaPlayer.prepare();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                                TodayActivity.this.mediaPlayer.start();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // The ringtone list uses the default vertical layout, unlike the three horizontal lists
        // above.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvRingtons.setLayoutManager(mLayoutManager);
        rvRingtons.setAdapter(ringtoneAdapter);

        refreshData();

        // Retry button with a press-scale animation
        PushDownAnim scaleButton = PushDownAnim.setPushDownAnimTo(txtErrorAction);
        // Pressing shrinks the view to 80% in 50 ms and it springs back in 50 ms.
        scaleButton.setScale(.8f);
        scaleButton.setDurationPush(50L);
        scaleButton.setDurationRelease(50L);

        scaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The back arrow routes here through onViewClicked, so it behaves like the system back
        // button.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);
        // Binding must follow setContentView, so the ids exist, and precede initViews, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }

        // Unlike onPause and onStop, this releases the player even when it is not playing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Cancels an in-flight trending request; isDisposed guards against disposing twice.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // Only a playing player is stopped and released here; one that has finished is left for
        // onDestroy or the next play.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once onPause has released the player the field is null here, so this acts only if
        // playback started again in between.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Only iv_back is registered, yet the id is checked, so more ids can be added to the
     * annotation.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

}
