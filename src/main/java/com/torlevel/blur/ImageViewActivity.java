/*
 * Shows a swipeable full-screen pager of status images found on external storage, with a banner ad
 * and a one-time swipe hint. onCreate binds the views and calls initViews, which loads the ad,
 * attaches an adapter over the shared imagePaths list and starts LoadStatusesTask. The task scans
 * a statuses folder off the main thread behind a non-cancelable dialog. It then appends the found
 * paths to imagePaths, refreshes the adapter and jumps to the position passed in the intent. The
 * lifecycle callbacks forward pause, resume and destroy to the ad view.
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
import com.torlevel.blur.adapter.ImagePagerAdapter;
import com.videostatus.photovideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends BaseActivity {
    @BindView(R.id.vp_slider)
    ViewPager vpSlider;
    @BindView(R.id.iv_back)
    ImageView ivClose;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Animation fadeAnimation;
    @BindView(R.id.img_tap)
    ImageView imgTap;
    @BindView(R.id.rl_showview)
    RelativeLayout rlShowview;
    private ImagePagerAdapter imageAdapter;
    /**
     * Starts empty and is given to imageAdapter in initViews; the task later appends to this same
     * list and calls notifyDataSetChanged, so the adapter must keep reading this list.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Comes from the "imgposition" extra, or 0 if it is absent, and is applied only when the scan
     * finds at least one image.
     */
    private int startPosition = 0;
    private LoadStatusesTask loadStatusesTask;

    private AdView adView;


    private void initViews() {
        loadAd();

        txtTitle.setText("Download Status");
        AppPrefs.getInstance().initPrefs();
        // Show the swipe hint only the first time
        if (!AppPrefs.getInstance().getBoolean("isSecond")) {
            // The flag is set before the hint is shown, so the hint never appears again, even if
            // the user leaves this screen within the first two seconds.
            AppPrefs.getInstance().putBoolean("isSecond", true);
            rlShowview = findViewById(R.id.rl_showview);
            imgTap = findViewById(R.id.img_tap);
            rlShowview.setVisibility(View.VISIBLE);
            fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade__hori_translate);
            imgTap.startAnimation(fadeAnimation);

            // Hides the overlay after 2000 ms, which gives the tap animation two seconds on
            // screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlShowview.setVisibility(View.GONE);
                }
            },2000);

        }

        // Kept in a field because the pager is still empty at this point; onPostExecute applies it
        // once the images have been added.
        startPosition = getIntent().getIntExtra("imgposition",0);
        imageAdapter=new ImagePagerAdapter(imagePaths, ImageViewActivity.this);
        vpSlider.setAdapter(imageAdapter);
        vpSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                // Stores the selected page in the static AppConfig.currentPosition.
                AppConfig.currentPosition = position;

            }
        });

        // LoadStatusesTask is an inner class, so it updates this activity's imagePaths,
        // imageAdapter and vpSlider directly.
        loadStatusesTask = new LoadStatusesTask();
        loadStatusesTask.execute();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(){
        onBackPressed();
    }

    private class LoadStatusesTask extends AsyncTask<Void, Void, List<String>> {
        private Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so the back key cannot close it during the scan; only
            // onPostExecute or onDestroy dismisses it.
            progressDialog = new Dialog(ImageViewActivity.this);
            progressDialog.setContentView(R.layout.dialog_adsart);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.show();
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            List<String> localStatuses = new ArrayList<>();
            // Only one folder's images are listed. The business folder is tried only when this
            // folder does not exist, so if both exist, only this one is scanned.
            String downloadPath = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/";
            File downloadFiles = new File(downloadPath);
            if (downloadFiles.exists()) {
                File[] statusFiles = downloadFiles.listFiles();
                // listFiles returns null on an I/O error or for a non-directory, which leaves the
                // list empty. Only ".jpg" images are kept, as in the status saver's image list.
                if (statusFiles != null) {
                    for (File file : statusFiles) {
                        if (file.getName().endsWith(".jpg"))
                            localStatuses.add(file.getAbsolutePath());
                    }
                }
            } else {
                // This fallback runs only when the first folder is missing; if neither exists, the
                // result is an empty list.
                String BusinessPath = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp Business/Media/.Statuses/";
                File BusinessFiles = new File(BusinessPath);
                if (BusinessFiles.exists()) {
                    File[] statusFiles = BusinessFiles.listFiles();
                    if (statusFiles != null) {
                        for (File file : statusFiles) {
                            if (file.getName().endsWith(".jpg"))
                                localStatuses.add(file.getAbsolutePath());
                        }
                    }
                }
            }
            return localStatuses;
        }

        @Override
        protected void onPostExecute(List<String> localStatuses) {
            super.onPostExecute(localStatuses);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // An empty result leaves the pager with no pages, and startPosition is never used.
            if (localStatuses.size() > 0) {
                imagePaths.addAll(localStatuses);
                imageAdapter.notifyDataSetChanged();
                // For example, with 5 images found and imgposition 3, the pager opens on the
                // fourth image.
                vpSlider.setCurrentItem(startPosition);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Binding must happen before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // The back icon reaches this through onViewClicked, so a tap on it and the system back key
        // behave the same way.
        super.onBackPressed();
    }

    private void loadAd() {
        // Runs first in initViews, so the ad request goes out before the status scan starts.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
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

}
