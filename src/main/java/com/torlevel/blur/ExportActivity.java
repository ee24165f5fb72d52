/*
 * Runs the two-stage export screen. onCreate binds the views, loads a native ad and runs the
 * watermark ffmpeg pass on the shared TaskExecutor; when that pass ends, ExportService is started.
 * ExportService calls back through the AppSettings methods, and this activity registers itself for
 * them on PhotoVideoApp in onResume. startExport builds the final ffmpeg command, and
 * runFfmpegExport runs it on the same executor while statistics travel as ProgressEvents through
 * EventBus to the progress bar. On success the preview screen opens with the output path;
 * otherwise a toast appears and the screen closes.
 */
package com.torlevel.blur;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torlevel.blur.event.ProgressEvent;
import com.videostatus.photovideomaker.R;

import async.BackgroundTask;
import async.TaskExecutor;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Export screen with two stages. Stage 1 overlays the watermark and starts the music service.
 * Stage 2 runs the final ffmpeg command and reports progress through EventBus.
 */
public class ExportActivity extends BaseActivity implements AppSettings {
    /**
     * Set when the final run starts, and read by the statistics callback to decide whether to post
     * progress.
     */
    private boolean isExporting = false;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.pro_num)
    NumberProgressBar proNum;

    @BindView(R.id.txt_titProcess)
    TextView txtTitProcess;
    /**
     * Looked up by id rather than bound, and filled by the ad loader once a native ad arrives.
     */
    private TemplateView templateView;
    /**
     * Assigned in setupOverlayAndStartService. onResume and the stage-1 callback both dereference
     * it.
     */
    private PhotoVideoApp app;
    /**
     * Set by startExport just before the final run, and read on success as the preview's "url"
     * extra.
     */
    private String outputPath;

    /**
     * Runs on a background task because FFmpeg.execute blocks until the command ends. The return
     * value is ffmpeg's code; onPostExecute logs it and, on a failure or cancel, says so and closes
     * the screen, whose Back only shows a notice.
     */
    private void runFfmpegExport(final String[] complexCommand) {
        // Goes to the same single-thread executor as the watermark pass, so the two ffmpeg runs
        // can never overlap.
        TaskExecutor.getInstance().execute(new BackgroundTask<String, Integer>() {
            @Override
            protected String doInBackground() {
                isExporting = true;
                // Registered just before the command starts, so it covers this run's statistics. A
                // reported time of 14100 ms gives 50; any time beyond 28200 ms posts a value above
                // 100.
                Config.enableStatisticsCallback(new StatisticsCallback() {
                    @Override
                    public void apply(Statistics statistics) {
                        // 28200 ms is taken as the full length of the export
                        float progress = (float) ((statistics.getTime() * 100.0) / 28200);
                        // The "##" format rounds to a whole number before parsing, so 49.6 is
                        // posted as 50. Posting is needed because this callback is not on the main
                        // thread; onMessageEvent receives it on the main thread.
                        if (isExporting)
                            EventBus.getDefault().post(new ProgressEvent(Integer.parseInt(new DecimalFormat("##").format(progress))));
                    }
                });
                int rc = FFmpeg.execute(complexCommand);
                // Success is the only branch that deletes intermediates and opens the preview.
                // Every code is still returned as text for onPostExecute.
                if (rc == Config.RETURN_CODE_SUCCESS) {
                    Log.d("ExportActivity", "createVideo: Success");
                    // Temporary inputs are removed only after a successful run. On cancel or any
                    // other code they stay on disk.
                    AppDirectories.tempFile.delete();
                    // The whole temp folder goes with it, including the stage-1 input video.mp4.
                    deleteRecursively(AppDirectories.tempDirectory);
                    // The result screen opens only while this activity is still alive. It receives
                    // the output path as "url".
                    if (!isFinishing()) {
                        Intent intent = new Intent(ExportActivity.this, PreviewActivity.class);
                        intent.putExtra("url", outputPath);
                        startActivity(intent);
                        // Closing this screen keeps Back on the preview from returning to a
                        // finished export.
                        finish();
                    }
                } else if (rc == Config.RETURN_CODE_CANCEL) {
                    Log.d("ExportActivity", "createVideo: Cancel");
                } else {
                    Log.d("ExportActivity", "createVideo: Run");
                }
                // onPostExecute parses this text back, so every code, negative ones included,
                // round-trips.
                return String.valueOf(rc);
            }

            @Override
            protected void onPostExecute(String text) {
                Log.d("ExportActivity", "thenDoUiRelatedWork: =======================>>>> 111 " + text);
                // A success is left alone here, because the background step has already opened the
                // preview and finished.
                if (Integer.parseInt(text) != Config.RETURN_CODE_SUCCESS) {
                    Toast.makeText(ExportActivity.this, "Video Export Failed", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    /**
     * Must run before onResume, because onResume uses app, which is assigned here.
     */
    private void setupOverlayAndStartService() {
        // This view is not one of the ButterKnife-bound fields, so it is found directly before the
        // ad loader needs it.
        templateView = findViewById(R.id.nativeTemplateView);
        loadNativeAd();
        txtTitle.setText("Export Video");
        ivLeft.setVisibility(View.INVISIBLE);
        app = PhotoVideoApp.getInstance();
        app.selectedPaths.clear();
        // The label and the bar are reset for stage 1. onProgress and onExportProgress later move
        // them to stage 2.
        txtTitProcess.setText("Video Rendering...(1/2)");
        proNum.setProgress(0);
        // Runs on the background task, as FFmpeg.execute blocks until the command ends. The overlay
        // is placed 5 px from the right and top edges: a 720 px wide video with a 100 px watermark
        // gets x = 615, y = 5.
        TaskExecutor.getInstance().execute(new BackgroundTask<Integer, Integer>() {
            @Override
            protected Integer doInBackground() {
                return FFmpeg.execute(new String[]{"-i", AppDirectories.videoFile.getAbsolutePath(),
                        "-i", AppDirectories.watermarkFile.getAbsolutePath(), "-filter_complex",
                        "overlay=main_w-overlay_w-5:5", AppDirectories.watermarkedVideoFile.getAbsolutePath()});
            }

            @Override
            protected void onPostExecute(Integer rc) {
                // The codes are only logged here; nothing in this method branches on a failure.
                if (rc == Config.RETURN_CODE_SUCCESS) {
                    Log.d("ExportActivity", "createVideo: Success");
                } else if (rc == Config.RETURN_CODE_CANCEL) {
                    Log.d("ExportActivity", "createVideo: Cancel");
                } else {
                    Log.d("ExportActivity", "createVideo: Run");
                }
                // The service starts whatever code the watermark step returned.
                Intent intent = new Intent(ExportActivity.this, ExportService.class);
                // ExportService's onStartCommand does not read this extra.
                intent.putExtra("selected_theme", app.getCurrentTheme());
                startService(intent);
            }
        });
    }

    private void loadNativeAd() {
        // The ad unit id comes from the nativeAds_id string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativeAds_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = templateView;
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);
            }
        });
        // A load failure is ignored, and the template view stays empty.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        // The request is asynchronous, and the ad reaches the listener later.
        adLoader.loadAd(new AdRequest.Builder()
                .build());
    }

    private void showExportingDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ExportActivity.this);
        // Cancelable, so Back dismisses the dialog just as OK does. The export keeps running
        // either way.
        dialog.setCancelable(true);
        dialog.setTitle("Please wait...");
        dialog.setMessage("Please wait, video is exporting...");
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    public void finish() {
        super.finish();
    }

    /**
     * Children are deleted first, because a directory that still has entries cannot be deleted.
     */
    void deleteRecursively(File directory) {
        // Example: for temp/a/b.png, b.png is deleted first, then a, then temp.
        if (directory.isDirectory()) {
            for (File child : directory.listFiles())
                deleteRecursively(child);
        }
        // Plain files and missing paths also end here. The boolean from delete is ignored, so an
        // entry that cannot be removed stays without notice.
        directory.delete();
    }

    /**
     * Back does not leave the screen during export. It only shows a notice that can be dismissed.
     */
    public void onBackPressed() {
        showExportingDialog();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        // Binding must come before setup, because setup writes to txtTitle, ivLeft, txtTitProcess
        // and proNum.
        ButterKnife.bind(this);
        setupOverlayAndStartService();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered only between onStart and onStop, while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressEvent event) {
        // Values arrive as whole numbers from the statistics callback, which already rounded them.
        proNum.setProgress(event.progress);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        // Registering again on every resume keeps ExportService's callbacks aimed at this screen.
        app.setSettings(this);
    }

    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop. EventBus rejects a second register of a subscriber
        // that is already registered.
        EventBus.getDefault().register(this);
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The cast truncates, so 42.9 shows as 42.
     */
    @Override
    public void onProgress(float progress) {
        // ExportService passes 100 here to mark stage 1 done, just before onExportProgress resets
        // the bar.
        proNum.setProgress((int) progress);
    }

    @Override
    public void startExport(final String mainVideoPath) {
        // The path is plain concatenation, so AppConfig.overlayFolder must end with a separator
        // before overlayFile is appended.
        final String overlayFile = Environment.getExternalStorageDirectory() + "/" + AppConfig.overlayFolder + AppConfig.overlayFile;
        final String folderName = getResources().getString(R.string.folder_name_two);
        // The millisecond timestamp gives each export its own file name, and -y overwrites any
        // file that already has the name.
        final String fileName = "photovideo_" + System.currentTimeMillis() + ".mp4";
        // Example: a clock value of 123456 ms gives
        // <storage>/<folder_name_two>/photovideo_123456.mp4.
        outputPath = Environment.getExternalStorageDirectory() + "/" + folderName + "/" + fileName;
        // mkdir creates only the last folder level, so the parent path must already exist.
        final File file = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
        if (!file.exists()) {
            file.mkdir();
        }
        // colorkey makes near-black overlay pixels transparent before compositing. "1:a?" takes
        // audio from the overlay input only if it has any, and -shortest ends the output with the
        // shorter input.
        final String[] complexCommand = new String[]{"-y", "-i", mainVideoPath, "-i", overlayFile, "-filter_complex", "[1:v]colorkey=0x000000:0.3:0.2[ckout];[0:v][ckout]overlay[out]", "-r", "30", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", "-crf", "30", "-map", "[out]", "-map", "1:a?", "-vcodec", "mpeg4", "-q:v", "1", "-strict", "experimental", "-shortest", outputPath};
        // Returns at once; the command runs on the executor thread.
        runFfmpegExport(complexCommand);
    }

    @Override
    public void onExportProgress(float progress) {
        // Switches the label to stage 2 and restarts the bar at 0, whatever value is passed in.
        txtTitProcess.setText("Video Exporting...(2/2)");
        proNum.setProgress(0);
    }

}
