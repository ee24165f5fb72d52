/*
 * Shows the saved story files of one folder in a swipeable pager, starting at a given index.
 * initViews reads the extras, builds the pager over the shared paths list and starts
 * LoadFilesTask. That task lists the folder on a background thread behind a non-cancelable dialog.
 * When the scan returns, onPostExecute fills paths, refreshes the adapter and jumps to the start
 * index. The index of each page the user lands on is copied into a static AppConfig field.
 */
package com.torlevel.blur;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.videostatus.photovideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the files of the storyArt or storySaver folder under AppConfig.folderName,
 * opening at the "imgposition" extra.
 */
public class StoryVideoActivity extends BaseActivity {

    private AdView adView;
    private LoadFilesTask loadFilesTask;
    private StoryPagerAdapter pagerAdapter;
    /**
     * The same list object is passed to the adapter, so filling it in onPostExecute and calling
     * notifyDataSetChanged is how pages appear.
     */
    private List<String> paths=new ArrayList<>();
    /**
     * storyType 1 selects storyArt; any other value selects storySaver.
     */
    private int startPosition = 0, storyType = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vp_slider)
    ViewPager vpSlider;
    @BindView(R.id.iv_back)
    ImageView ivClose;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    private void initViews() {
        loadAd();
        startPosition = getIntent().getIntExtra("imgposition", 0);
        storyType = getIntent().getIntExtra(AppConfig.typeKey, 0);
        txtTitle.setText("Share Now");
        pagerAdapter = new StoryPagerAdapter(getSupportFragmentManager(),paths, this);
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept.
        vpSlider.setOffscreenPageLimit(0);
        vpSlider.setAdapter(pagerAdapter);
        vpSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the index in the static AppConfig.currentPosition, which is shared
                // across all instances.
                AppConfig.currentPosition = position;
            }
        });
        loadFilesTask = new LoadFilesTask();
        // execute runs doInBackground off the main thread; onPreExecute and onPostExecute run on
        // the main thread.
        loadFilesTask.execute();
    }

    private void loadAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Only defers to the default behaviour; the back icon reaches it through onViewClicked.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videostoryart);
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
        if (loadFilesTask != null) {
            loadFilesTask.progressDialog.dismiss();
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

    private class LoadFilesTask extends AsyncTask<Void, Void, List<String>> {

        private Dialog progressDialog;

        @Override
        protected List<String> doInBackground(Void... params) {
            File file;
            List<String> files = new ArrayList<>();
            if (storyType == 1) {
                file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.folderName + "/storyArt/");
            } else {
                file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.folderName + "/storySaver/");
            }
            if (file.exists()) {
                // listFiles() returns null when the folder cannot be read
                File[] listed = file.listFiles();
                if (listed != null) {
                    // Every entry is added, folders included, in whatever order listFiles returns.
                    for (File infile : listed) {
                        files.add(infile.getAbsolutePath());
                    }
                }
            }
            return files;
        }

        @Override
        protected void onPostExecute(List<String> fileList) {
            super.onPostExecute(fileList);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // With no files the pager stays empty and startPosition is not applied.
            if (fileList.size() > 0) {
                paths.addAll(fileList);
                pagerAdapter.notifyDataSetChanged();
                // ViewPager clamps an index past the end to the last page, so an imgposition
                // beyond the file count still lands on a page.
                vpSlider.setCurrentItem(startPosition);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new Dialog(StoryVideoActivity.this);
            progressDialog.setContentView(R.layout.dialog_adsart);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.show();
        }
    }
}
