/*
 * Shows a three-tab screen of status media: images and videos found in the WhatsApp status folder,
 * and files already saved under the app's own storySaver folder. Each scan runs in an AsyncTask
 * that lists a directory off the main thread and shows a non-cancelable dialog while it works.
 * When it finishes, it copies the results into the list fields that the grid adapters were given
 * in initViews and notifies those adapters. The WhatsApp scan reruns on every onResume, while the
 * saved scan runs only when a tab other than Images or Videos is selected. The banner ad follows
 * the activity's pause, resume and destroy.
 */
package com.torlevel.blur.adapter;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.torlevel.blur.AppConfig;
import com.torlevel.blur.BaseActivity;
import com.videostatus.photovideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StroryArtStatusActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    @BindView(R.id.ll_notfound)
    LinearLayout llNotfound;
    @BindView(R.id.ll_saved)
    LinearLayout llSaved;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.rl_no_cat)
    RelativeLayout rlNoCat;
    @BindView(R.id.rl_no_video)
    RelativeLayout rlNoVideo;
    @BindView(R.id.rl_saved_video)
    RelativeLayout rlSavedVideo;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.rv_saved)
    RecyclerView rvSaved;
    @BindView(R.id.rv_whatsappdownloads)
    RecyclerView rvWhatsappdownloads;
    @BindView(R.id.rv_whatsappimg)
    RecyclerView rvWhatsappimg;


    private AdView adView;
    private SavedStoryArtAdapter savedAdapter;
    private WASaveImgAdapter whatsAppImageAdapter;
    private WASaveAdapter whatsAppVideoAdapter;
    /**
     * The tasks refill these same list objects in place with clear and addAll, then notify the
     * adapter built from each, so the fields must keep pointing at the lists handed to the
     * adapters.
     */
    private ArrayList<String> whatsAppVideoPaths = new ArrayList<>();
    private ArrayList<String> whatsAppImagePaths = new ArrayList<>();
    private ArrayList<String> savedPaths = new ArrayList<>();
    /**
     * Kept so onDestroy can reach each task's dialog; every start replaces the field with a new
     * task object.
     */
    private WhatsAppStatusLoadTask whatsAppStatusTask;
    private SavedStoryLoadTask savedStatusTask;

    /**
     * Must run after ButterKnife.bind because it uses bound views; the adapters start over empty
     * path lists and get their data later from the tasks, with interstitialAd and adHelper taken
     * from BaseActivity.
     */
    private void initViews() {
        loadBannerAd();
        txtTitle.setText("Status Downloader");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // Shows the section of the selected tab; the saved section reloads its files
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matching is on the tab's label text: "Images" and "Videos" pick those sections,
                // and any other label falls to the middle branch, which shows the saved section.
                if (tab.getText().equals("Images")) {
                    llVideo.setVisibility(View.GONE);
                    llSaved.setVisibility(View.GONE);
                    llImages.setVisibility(View.VISIBLE);
                    return;
                } else if (!tab.getText().equals("Videos")) {
                    llImages.setVisibility(View.GONE);
                    llVideo.setVisibility(View.GONE);
                    llSaved.setVisibility(View.VISIBLE);
                    // A new task on each selection, so coming back to this tab rescans the folder
                    // and picks up files saved since the last visit.
                    savedStatusTask = new SavedStoryLoadTask();
                    try {
                        if (savedStatusTask.getStatus() != AsyncTask.Status.RUNNING) {
                            savedStatusTask.execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("StroryArtStatusActivity", "Error: " + e.toString());
                    }
                } else {
                    llImages.setVisibility(View.GONE);
                    llSaved.setVisibility(View.GONE);
                    llVideo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        //WhatsApp images section...
        whatsAppImageAdapter = new WASaveImgAdapter(whatsAppImagePaths, StroryArtStatusActivity.this, interstitialAd, adHelper);
        // Each grid has two columns; setHasFixedSize tells the RecyclerView that changes to its
        // content do not change its own size.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(StroryArtStatusActivity.this, 2);
        rvWhatsappimg.setLayoutManager(gridLayoutManager);
        rvWhatsappimg.setHasFixedSize(true);
        rvWhatsappimg.setAdapter(whatsAppImageAdapter);


        //WhatsApp video section...
        whatsAppVideoAdapter = new WASaveAdapter(whatsAppVideoPaths, StroryArtStatusActivity.this, interstitialAd, adHelper);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(StroryArtStatusActivity.this, 2);
        rvWhatsappdownloads.setLayoutManager(gridLayoutManager2);
        rvWhatsappdownloads.setHasFixedSize(true);
        rvWhatsappdownloads.setAdapter(whatsAppVideoAdapter);

        savedAdapter = new SavedStoryArtAdapter(savedPaths, StroryArtStatusActivity.this, interstitialAd, adHelper);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(StroryArtStatusActivity.this, 2);
        rvSaved.setLayoutManager(gridLayoutManager3);
        rvSaved.setHasFixedSize(true);
        rvSaved.setAdapter(savedAdapter);

    }



    /**
     * The ad view is looked up directly rather than through ButterKnife; onPause, onResume and
     * onDestroy check it for null before use.
     */
    private void loadBannerAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The order matters: the layout must exist before binding, and the bindings must exist before
     * initViews uses the views.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_statusstoryart);
        ButterKnife.bind(this);
        initViews();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // The scans' dialogs go with the screen; onPostExecute then finds them closed.
        if (whatsAppStatusTask != null && whatsAppStatusTask.progressDialog != null) {
            whatsAppStatusTask.progressDialog.dismiss();
        }
        if (savedStatusTask != null && savedStatusTask.progressDialog != null) {
            savedStatusTask.progressDialog.dismiss();
        }
    }

    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Runs on every resume, including the first one after onCreate, so statuses that appeared
        // while the app was in the background show up on return.
        whatsAppStatusTask = new WhatsAppStatusLoadTask();
        try {
            if (whatsAppStatusTask.getStatus() != AsyncTask.Status.RUNNING) {
                whatsAppStatusTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the app's saved folder and fills savedPaths; an empty result shows the rlSavedVideo
     * placeholder instead of the grid.
     */
    private class SavedStoryLoadTask extends AsyncTask<Void, Void, List<String>> {
        private Dialog progressDialog;

        protected List<String> doInBackground(Void... voids) {
            List<String> allPaths = new ArrayList<>();
                // The path is the external storage root, then AppConfig.folderName, then
                // storySaver; a missing folder or a null listFiles result gives an empty list
                // rather than an error.
                String saveFolderStoryArt = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.folderName + "/storySaver/";
                File myDir = new File(saveFolderStoryArt);
                if (myDir.exists()) {
                    File[] files = myDir.listFiles();
                    if (files != null) {
                        // Every entry is kept, with no check on its extension or on whether it is
                        // a folder, in the order listFiles returns them.
                        for (File file : files) {
                            allPaths.add(file.getAbsolutePath());
                        }
                    }
                }
            return allPaths;
        }



        protected void onPostExecute(List<String> list) {
            super.onPostExecute(list);
            // The isShowing check lets this run safely when the dialog was already closed by
            // onDestroy.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On an empty result savedPaths is not cleared; the old entries stay in the list and
            // are only hidden behind the placeholder.
            if (list.size() > 0) {
                savedPaths.clear();
                rlSavedVideo.setVisibility(View.GONE);
                rvSaved.setVisibility(View.VISIBLE);
                savedPaths.addAll(list);
                savedAdapter.notifyDataSetChanged();
                rvSaved.scheduleLayoutAnimation();
            } else {
                rlSavedVideo.setVisibility(View.VISIBLE);
                rvSaved.setVisibility(View.GONE);
            }
        }

        /**
         * Runs on the main thread before doInBackground; setCancelable(false) stops the back key
         * from closing the dialog, so it stays until onPostExecute or onDestroy dismisses it.
         */
        protected void onPreExecute() {
            progressDialog = new Dialog(StroryArtStatusActivity.this);
            progressDialog.setContentView(R.layout.dialog_adsart);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.show();
        }
    }

    /**
     * Returns a two-element list, with image paths at index 0 and video paths at index 1, which is
     * the layout onPostExecute reads.
     */
    private class WhatsAppStatusLoadTask extends AsyncTask<Void, Void, List<List<String>>> {
        private Dialog progressDialog;

        protected List<List<String>> doInBackground(Void... voids) {

            List<String> imageList = new ArrayList<>();
            List<String> videoList = new ArrayList<>();
            // The WhatsApp Business folder is scanned only when this folder does not exist at all;
            // an existing but empty folder ends the search with two empty lists.
            String folderPath = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/";
            File folder = new File(folderPath);
            if (folder.exists()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Any path containing ".mp4" anywhere counts as a video; of the rest, only
                        // ".jpg" images go to the image list (not the ".nomedia" marker).
                        boolean isVideo = file.getAbsolutePath().contains(".mp4");
                        String path = file.getAbsolutePath();
                        if (isVideo) {
                            videoList.add(path);
                        } else if (file.getName().endsWith(".jpg")) {
                            imageList.add(path);
                        }
                    }
                }
            } else {
                folderPath = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp Business/Media/.Statuses/";
                folder = new File(folderPath);
                if (folder.exists()) {
                    File[] files = folder.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            boolean isVideo = file.getAbsolutePath().contains(".mp4");
                            String path = file.getAbsolutePath();
                            if (isVideo) {
                                videoList.add(path);
                            } else if (file.getName().endsWith(".jpg")) {
                                imageList.add(path);
                            }
                        }
                    }
                }
            }
            List<List<String>> allPaths = new ArrayList<>();
            allPaths.add(imageList);
            allPaths.add(videoList);
            return allPaths;
        }

        protected void onPostExecute(List<List<String>> list) {
            super.onPostExecute(list);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (list.size() > 0) {
                // Both lists are rebuilt on each scan, so statuses that have left the folder also
                // drop out of the grids.
                whatsAppImagePaths.clear();
                whatsAppVideoPaths.clear();
                whatsAppImagePaths.addAll(list.get(0));
                whatsAppVideoPaths.addAll(list.get(1));
                whatsAppVideoAdapter.notifyDataSetChanged();
                whatsAppImageAdapter.notifyDataSetChanged();
                rvWhatsappdownloads.scheduleLayoutAnimation();
                rvWhatsappimg.scheduleLayoutAnimation();

                // Each section shows either its grid or its own placeholder, rlNoCat for images
                // and rlNoVideo for videos, decided separately.
                if (whatsAppImagePaths.size() > 0) {
                    rlNoCat.setVisibility(View.GONE);
                    rvWhatsappimg.setVisibility(View.VISIBLE);
                }else {
                    rlNoCat.setVisibility(View.VISIBLE);
                    rvWhatsappimg.setVisibility(View.GONE);
                }
                if (whatsAppVideoPaths.size() > 0) {
                    rlNoVideo.setVisibility(View.GONE);
                    rvWhatsappdownloads.setVisibility(View.VISIBLE);
                }else {
                    rlNoVideo.setVisibility(View.VISIBLE);
                    rvWhatsappdownloads.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Uses the same transparent, non-cancelable dialog layout as the saved-files scan.
         */
        protected void onPreExecute() {
            progressDialog = new Dialog(StroryArtStatusActivity.this);
            progressDialog.setContentView(R.layout.dialog_adsart);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.show();
        }
    }
}
