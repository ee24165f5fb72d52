/*
 * Shows a swipeable pager of .mp4 files found in a status folder on external storage, opening at
 * the page given by the "imgposition" extra. initViews shows a one-time swipe hint, attaches
 * MediaSliderAdapter to the mediaPaths list and starts LoadStatusesTask. That task shows a dialog,
 * scans the folder on a background thread, then on the main thread appends the paths, refreshes
 * the adapter and jumps to the start page. Page changes are written to AppConfig.currentPosition,
 * and the banner ad follows the activity lifecycle.
 */
package com.torlevel.blur;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torlevel.blur.adapter.MediaSliderAdapter;
import com.videostatus.photovideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseActivity {

    /**
     * Page to open once the files load; 0 when the extra is absent.
     */
    private int startPosition = 0;

    /**
     * Shared with slideAdapter and filled in place by onPostExecute, so it must not be replaced.
     */
    private List<String> mediaPaths = new ArrayList<>();

    @BindView(R.id.vp_slider)
    ViewPager vpSlider;
    @BindView(R.id.iv_back)
    ImageView ivClose;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_tap)
    ImageView imgTap;
    @BindView(R.id.rl_showview)
    RelativeLayout rlShowview;

    private MediaSliderAdapter slideAdapter;
    private Animation fadeAnimation;

    private void initViews() {
        initAdView();
        txtTitle.setText("Download Status");
        // Prefs are initialised before the first read below.
        AppPrefs.getInstance().initPrefs();
        // Swipe hint is shown only on the first visit
        if (!AppPrefs.getInstance().getBoolean("isThird")) {
            AppPrefs.getInstance().putBoolean("isThird", true);
            // These are the views ButterKnife already bound, looked up again by the same ids.
            rlShowview = findViewById(R.id.rl_showview);
            imgTap = findViewById(R.id.img_tap);
            rlShowview.setVisibility(View.VISIBLE);
            fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade__hori_translate);
            imgTap.startAnimation(fadeAnimation);
            // The handler is created on the main thread, so the hint panel is hidden on that
            // thread 2000 ms after it appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlShowview.setVisibility(View.GONE);
                }
            }, 2000);
        }

        startPosition = getIntent().getIntExtra("imgposition", 0);

        // The adapter is attached while the list is still empty; pages appear after onPostExecute
        // fills it.
        slideAdapter = new MediaSliderAdapter(getSupportFragmentManager(), mediaPaths, this);
        vpSlider.setAdapter(slideAdapter);
        vpSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selected page is written to the shared AppConfig.currentPosition.
                AppConfig.currentPosition = position;
            }
        });

        // Started only after the adapter is set, because onPostExecute notifies it and moves the
        // pager.
        loadStatusesTask = new LoadStatusesTask();
        loadStatusesTask.execute();
    }

    private AdView adView;
    private LoadStatusesTask loadStatusesTask;

    private void initAdView() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * onPreExecute shows a blocking dialog, doInBackground lists the folder off the main thread,
     * and onPostExecute closes the dialog and hands the paths to the pager.
     */
    private class LoadStatusesTask extends AsyncTask<Void, Void, List<String>> {

        private Dialog progressDialog;

        @Override
        protected List<String> doInBackground(Void... voids) {
            List<String> files = new ArrayList<>();
            String targetPath = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/";
            File targetDirector = new File(targetPath);
            if (targetDirector.exists()) {
                // listFiles returns null when the path can't be listed, hence the null check.
                File[] statusFiles = targetDirector.listFiles();
                if (statusFiles != null) {
                    for (File file : statusFiles) {
                        // Matches ".mp4" anywhere in the absolute path, so ".../Statuses/abc.mp4"
                        // is kept and a ".jpg" file is skipped.
                        if (file.getAbsolutePath().contains(".mp4")) {
                            files.add(file.getAbsolutePath());
                        }
                    }
                }
            } else {
                // Falls back to the WhatsApp Business folder only when the regular one is missing
                targetPath = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp Business/Media/.Statuses/";
                targetDirector = new File(targetPath);
                if (targetDirector.exists()) {
                    File[] statusFiles = targetDirector.listFiles();
                    if (statusFiles != null) {
                        for (File file : statusFiles) {
                            if (file.getAbsolutePath().contains(".mp4")) {
                                files.add(file.getAbsolutePath());
                            }
                        }
                    }
                }
            }
            // Empty when neither folder exists or none of the files match.
            return files;
        }

        @Override
        protected void onPostExecute(List<String> statusPaths) {
            super.onPostExecute(statusPaths);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // With no files the pager stays empty and startPosition is not applied.
            if (statusPaths.size() > 0) {
                mediaPaths.addAll(statusPaths);
                slideAdapter.notifyDataSetChanged();
                // The page is chosen after the adapter is notified, so the pages it refers to
                // exist.
                vpSlider.setCurrentItem(startPosition);
            }
        }

        @Override
        protected void onPreExecute() {
            // A new non-cancelable dialog with a transparent window is built for each run of the
            // task.
            progressDialog = new Dialog(VideoActivity.this);
            progressDialog.setContentView(R.layout.dialog_adsart);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Both the back arrow and the system back button end up here.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videostoryart);
        // Binding follows setContentView so the ids resolve, and precedes initViews, which uses
        // the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // The scan's dialog goes with the screen; onPostExecute then finds it closed.
        if (loadStatusesTask != null) {
            loadStatusesTask.progressDialog.dismiss();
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

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
