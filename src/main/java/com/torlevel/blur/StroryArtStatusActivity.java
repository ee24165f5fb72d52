/*
 * Shows a tabbed screen of status images, status videos and saved stories, each in a two-column
 * grid. Two AsyncTasks scan external storage off the main thread: WhatsAppStatusLoader runs on
 * every onResume and fills imagePaths and downloadPaths, while SavedStoriesLoader runs when a tab
 * other than Images or Videos is selected and fills savedPaths. Each task shows a non-cancelable
 * dialog in onPreExecute and closes it in onPostExecute, where it refills the shared lists the
 * adapters were built on in initViews. It then switches between each grid and its empty-state
 * view. onCreate binds views before initViews, and onDestroy releases the ad and any open scan
 * dialog.
 */
package com.torlevel.blur;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.torlevel.blur.adapter.SavedStoryArtAdapter;
import com.torlevel.blur.adapter.WASaveAdapter;
import com.torlevel.blur.adapter.WASaveImgAdapter;
import com.videostatus.photovideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * interstitialAd and adHelper are not declared in this class; initViews hands the same pair to all
 * three adapters.
 */
public class StroryArtStatusActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ll_notfound)
    LinearLayout llNotfound;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Grid of status image paths from imagePaths; rlNoCat takes its place when there are none, and
     * llImages is the panel the Images tab shows.
     */
    @BindView(R.id.rv_whatsappimg)
    RecyclerView rvWhatsappimg;
    @BindView(R.id.rl_no_cat)
    RelativeLayout rlNoCat;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    /**
     * Grid of status video paths from downloadPaths; rlNoVideo takes its place when the scan finds
     * no videos.
     */
    @BindView(R.id.rv_whatsappdownloads)
    RecyclerView rvWhatsappdownloads;
    @BindView(R.id.rl_no_video)
    RelativeLayout rlNoVideo;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.rv_saved)
    RecyclerView rvSaved;
    @BindView(R.id.rl_saved_video)
    RelativeLayout rlSavedVideo;
    @BindView(R.id.ll_saved)
    LinearLayout llSaved;
    @BindView(R.id.ic_right)
    ImageView icRight;
    /**
     * The loaders clear and refill these lists in place and then notify the adapter built on each
     * one in initViews, so the fields are never reassigned.
     */
    private ArrayList<String> downloadPaths = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> savedPaths = new ArrayList<>();
    private WASaveAdapter waDownloadsAdapter;
    private WASaveImgAdapter waImagesAdapter;
    private SavedStoryArtAdapter savedStoriesAdapter;
    /**
     * Latest scan tasks, replaced on each start; onDestroy reads them to close a dialog that is
     * still open.
     */
    private SavedStoriesLoader savedLoader;
    private WhatsAppStatusLoader statusLoader;
    private AdView adView;


    /**
     * The adapters must exist before any loader reaches onPostExecute, which calls
     * notifyDataSetChanged on them. onResume follows onCreate, so the first status scan always
     * finds them set.
     */
    private void initViews() {
        setupAds();
        txtTitle.setText("Whatsapp Status");
        // onTabSelected switches panels by comparing tab.getText() with the literal tab texts "Images"
        // and "Videos". Any other text shows the saved panel and starts a new scan of the saved
        // folder.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals("Images")) {
                    llVideo.setVisibility(View.GONE);
                    llSaved.setVisibility(View.GONE);
                    llImages.setVisibility(View.VISIBLE);
                } else if (tab.getText().equals("Videos")) {
                    llImages.setVisibility(View.GONE);
                    llSaved.setVisibility(View.GONE);
                    llVideo.setVisibility(View.VISIBLE);
                } else {
                    llImages.setVisibility(View.GONE);
                    llVideo.setVisibility(View.GONE);
                    llSaved.setVisibility(View.VISIBLE);
                    // A new task is made each time because an AsyncTask instance can execute only
                    // once, and a fresh task is PENDING, so the status check lets it run.
                    savedLoader = new SavedStoriesLoader();
                    try {
                        if (savedLoader.getStatus() != AsyncTask.Status.RUNNING) {
                            savedLoader.execute();
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        Log.e("StroryArtStatusActivity", "Error: " + e.toString());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // Each adapter is built on the field list that its loader later refills.
        waImagesAdapter = new WASaveImgAdapter(imagePaths, this, interstitialAd, adHelper);
        // Two vertical columns. All three lists use the same grid.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvWhatsappimg.setLayoutManager(staggeredGridLayoutManager);
        rvWhatsappimg.setHasFixedSize(true);
        rvWhatsappimg.setAdapter(waImagesAdapter);
        waDownloadsAdapter = new WASaveAdapter(downloadPaths, this, interstitialAd, adHelper);
        StaggeredGridLayoutManager staggeredGridLayoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvWhatsappdownloads.setLayoutManager(staggeredGridLayoutManager2);
        rvWhatsappdownloads.setHasFixedSize(true);
        rvWhatsappdownloads.setAdapter(waDownloadsAdapter);
        savedStoriesAdapter = new SavedStoryArtAdapter(savedPaths, this, interstitialAd, adHelper);
        StaggeredGridLayoutManager staggeredGridLayoutManager3 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvSaved.setLayoutManager(staggeredGridLayoutManager3);
        rvSaved.setHasFixedSize(true);
        rvSaved.setAdapter(savedStoriesAdapter);


    }

    /**
     * Runs first in initViews, so adView is set before the lifecycle callbacks use it. Those
     * callbacks still null-check it.
     */
    private void setupAds() {
        // findViewById needs the layout set by setContentView, which onCreate does before
        // initViews.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind must follow setContentView, since the bound views come from that layout, and must
        // precede initViews, which reads txtTitle, tabLayout and the recycler views.
        setContentView(R.layout.activity_statusstoryart);
        ButterKnife.bind(this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // The scans' dialogs go with the screen; onPostExecute then finds them closed.
        if (statusLoader != null && statusLoader.progressDialog != null) {
            statusLoader.progressDialog.dismiss();
        }
        if (savedLoader != null && savedLoader.progressDialog != null) {
            savedLoader.progressDialog.dismiss();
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
        // Rescans on every resume, so statuses that appeared while the screen was paused show on
        // return. A fresh task is needed because an AsyncTask runs only once.
        statusLoader = new WhatsAppStatusLoader();
        try {
            if (statusLoader.getStatus() != AsyncTask.Status.RUNNING) {
                statusLoader.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both bound views route clicks here through the binding's debouncing listener.
     */
    @OnClick({R.id.iv_back, R.id.ic_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ic_right:
                // The warning dialog ignores back presses and outside taps, so txt_retry is the
                // only way to close it here.
                final Dialog dialog = new Dialog(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_wawarning, null);
                dialog.setCancelable(false);
                dialog.setContentView(dialogView);
                if (dialog.getWindow() != null) {
                    // Clears the default window background so only the inflated layout is drawn.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                TextView txtRetry = dialogView.findViewById(R.id.txt_retry);
                txtRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();

                break;


        }
    }

    /**
     * Lists every entry in the storySaver folder under AppConfig.folderName. Subdirectories are
     * included, with no type filter and in no guaranteed order.
     */
    private class SavedStoriesLoader extends AsyncTask<Void, Void, List<String>> {
        /**
         * Open from onPreExecute until onPostExecute or onDestroy closes it.
         */
        private Dialog progressDialog;

        @Override
        protected List<String> doInBackground(Void... voids) {

            List<String> pathCollection = new ArrayList<>();
            // Builds the external storage root, then AppConfig.folderName, then storySaver.
            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/" + AppConfig.folderName
                    + "/storySaver/";

            File dir = new File(path);
            File list[];
            if (dir.exists()) {
                // listFiles returns null when the path is not a readable directory, hence the
                // check; an empty folder gives an empty list and the empty-state view.
                list = dir.listFiles();
                if (list != null) {
                    for (File file : list) {
                        pathCollection.add(file.getAbsolutePath());
                    }
                }
            }

            return pathCollection;
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);
            // isShowing guards against a dialog that onDestroy already closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On an empty result savedPaths keeps its old entries; only the grid is hidden and
            // rlSavedVideo shown.
            if (strings.size() > 0) {
                // Clearing before addAll replaces the previous scan instead of appending to it.
                // Both run on the main thread, so the adapter never sees a half-filled list.
                savedPaths.clear();
                rlSavedVideo.setVisibility(View.GONE);
                rvSaved.setVisibility(View.VISIBLE);
                savedPaths.addAll(strings);
                savedStoriesAdapter.notifyDataSetChanged();
                rvSaved.scheduleLayoutAnimation();
            } else {
                rlSavedVideo.setVisibility(View.VISIBLE);
                rvSaved.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            // Built on the main thread before doInBackground starts. Being non-cancelable, it
            // blocks the screen until the scan ends.
            progressDialog = new Dialog(StroryArtStatusActivity.this);
            progressDialog.setContentView(R.layout.dialog_adsart);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.show();

        }
    }

    private class WhatsAppStatusLoader extends AsyncTask<Void, Void, List<List<String>>> {
        private Dialog progressDialog;

        @Override
        protected List<List<String>> doInBackground(Void... voids) {

            // The result always has index 0 for images and index 1 for videos, and either list may
            // be empty.
            List<List<String>> pathCollection = new ArrayList<>();
            List<String> images = new ArrayList<>();
            List<String> videos = new ArrayList<>();
            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/WhatsApp/Media/.Statuses/";
            File dir = new File(path);

            File list[];
            // The Business folder is read only when this folder is missing, so at most one folder
            // is ever scanned.
            if (dir.exists()) {
                list = dir.listFiles();
                if (list != null) {
                    for (File file : list) {
                        // The check matches ".mp4" anywhere in the absolute path, not just at the
                        // end. "a.mp4.jpg" counts as a video; of the rest, only ".jpg" images are
                        // statuses (not the folder's ".nomedia" marker).
                        if (file.getAbsolutePath().contains(".mp4"))
                            videos.add(file.getAbsolutePath());
                        else if (file.getName().endsWith(".jpg"))
                            images.add(file.getAbsolutePath());
                    }
                }
            } else {
                // Fall back to the WhatsApp Business status folder
                path = Environment.getExternalStorageDirectory().getPath()
                        + "/WhatsApp Business/Media/.Statuses/";

                dir = new File(path);
                if (dir.exists()) {
                    list = dir.listFiles();
                    if (list != null) {
                        for (File file : list) {
                            if (file.getAbsolutePath().contains(".mp4"))
                                videos.add(file.getAbsolutePath());
                            else if (file.getName().endsWith(".jpg"))
                                images.add(file.getAbsolutePath());
                        }
                    }
                }
            }
            // onPostExecute relies on this order: get(0) goes to imagePaths and get(1) to
            // downloadPaths.
            pathCollection.add(images);
            pathCollection.add(videos);
            return pathCollection;
        }

        @Override
        protected void onPostExecute(List<List<String>> strings) {
            super.onPostExecute(strings);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Always true, since doInBackground always adds exactly two lists.
            if (strings.size() > 0) {
                imagePaths.clear();
                downloadPaths.clear();
                imagePaths.addAll(strings.get(0));
                downloadPaths.addAll(strings.get(1));
                waDownloadsAdapter.notifyDataSetChanged();
                waImagesAdapter.notifyDataSetChanged();
                rvWhatsappdownloads.scheduleLayoutAnimation();
                rvWhatsappimg.scheduleLayoutAnimation();

                // For example, three .jpg files and no .mp4 give imagePaths size 3 and
                // downloadPaths size 0. The image grid then shows, and rlNoVideo replaces the
                // video grid.
                if (imagePaths.size() > 0) {
                    rlNoCat.setVisibility(View.GONE);
                    rvWhatsappimg.setVisibility(View.VISIBLE);
                } else {
                    rlNoCat.setVisibility(View.VISIBLE);
                    rvWhatsappimg.setVisibility(View.GONE);
                }
                if (downloadPaths.size() > 0) {
                    rlNoVideo.setVisibility(View.GONE);
                    rvWhatsappdownloads.setVisibility(View.VISIBLE);
                } else {
                    rlNoVideo.setVisibility(View.VISIBLE);
                    rvWhatsappdownloads.setVisibility(View.GONE);
                }
            }

        }

        @Override
        protected void onPreExecute() {
            // Same non-cancelable dialog as SavedStoriesLoader.
            progressDialog = new Dialog(StroryArtStatusActivity.this);
            progressDialog.setContentView(R.layout.dialog_adsart);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.show();
        }
    }
}
