/*
 * Home screen that, once its layout is bound, starts a banner ad, checks connectivity and then
 * listens to a remote Firebase Realtime Database node whose values fill static AppConfig fields.
 * When offline, or when that read is cancelled, it shows an error panel instead. It also prepares
 * folders on external storage and copies two bundled images there, but only after both storage
 * permissions are granted, either at start or from the permission callback. Home buttons store a
 * screen index in selectedScreen and go through showAdThenOpen, which may wait for an interstitial
 * ad to close before openSelectedScreen reads that index and starts the matching activity. Drawer
 * items, sharing, rating and the back-press exit dialog have their own handlers.
 */
package com.torlevel.blur;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.thekhaeng.pushdownanim.PushDownAnimList;
import com.videostatus.photovideomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseActivity {

    /**
     * Application singleton taken in initViews; its selectedItems list is cleared before the
     * photo/video screen opens.
     */
    private PhotoVideoApp app;
    /**
     * Root reference of the database, set in initViews before loadContent runs, because
     * fetchRemoteConfig reads through it and would fail if the order were swapped.
     */
    private DatabaseReference databaseReference;
    /**
     * Banner view; it stays null until initAds runs, which is why each lifecycle method checks it
     * before use.
     */
    private AdView adView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.process)
    ProgressBar process;
    @BindView(R.id.fl_view)
    FrameLayout flView;
    @BindView(R.id.img_action)
    ImageView imgAction;

    @BindView(R.id.txt_privacy)
    TextView txtPrivacy;
    @BindView(R.id.ll_rate)
    LinearLayout llRate;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_photovideo)
    LinearLayout llPhotovideo;
    @BindView(R.id.ll_theme)
    LinearLayout llTheme;
    @BindView(R.id.ll_creation)
    LinearLayout llCreation;
    @BindView(R.id.ll_shortVideo)
    LinearLayout llShortVideo;

    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    @BindView(R.id.txt_errorInfo)
    TextView txtErrorInfo;
    @BindView(R.id.txt_errorAction)
    TextView txtErrorAction;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.img_trend)
    ImageView imgTrend;
    @BindView(R.id.check_update)
    LinearLayout checkUpdate;

    @BindView(R.id.trending_today)
    LinearLayout trendingToday;
    @BindView(R.id.status_saver)
    LinearLayout statusSaver;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;


    /**
     * Index of the screen to open, written by the home button handler just before showAdThenOpen
     * and read by openSelectedScreen. 0 and 1 open PhotoVideoActivity as photo or video, 2 the
     * story video screen and 3 TodayActivity; any other value opens nothing.
     */
    private int selectedScreen;

    /**
     * Looks up the banner in the inflated layout and requests an ad with a default request; it
     * must run after setContentView, or findViewById finds no view.
     */
    private void initAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Chooses between the two panels. With a connection it shows the drawer content and the
     * spinner and starts the remote read, which hides the spinner later. Without one it fills the
     * error texts and shows only the error panel. The error panel's action calls this method again
     * as a retry.
     */
    private void loadContent() {
        if (isInternetConnected()) {
            drawerLayout.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            process.setVisibility(View.VISIBLE);
            fetchRemoteConfig();
        } else {
            txtErrorTitle.setText("Ooops!");
            txtErrorInfo.setText("No Internet Connection");
            process.setVisibility(View.GONE);
            drawerLayout.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Lists the top level of the assets and copies only appLogo.png and overlay.png into the app
     * folder on external storage, saving the logo as watermark.png and the overlay under its own
     * name. A listing failure is logged and nothing is copied; a failure on one file is logged and
     * the loop goes on to the next name.
     */
    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("HomeActivity", "copyAssets: " + e.getMessage());
        }
        if (files != null) {
            for (String filename : files) {
                if (filename.equals("appLogo.png") || filename.equals("overlay.png")) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = assetManager.open(filename);
                        // mkdir creates only the last level of this path, whose parent is the
                        // external storage root.
                        File outDir = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName);

                        if (!outDir.exists()) {
                            outDir.mkdir();
                        }

                        File outFile;
                        if (filename.equals("overlay.png")) {
                            outFile = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName, "overlay.png");
                        } else {
                            outFile = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName, "watermark.png");
                        }

                        // createNewFile does nothing when the file already exists; the
                        // FileOutputStream below then truncates it, so an older copy is
                        // overwritten.
                        outFile.createNewFile();

                        out = new FileOutputStream(outFile);
                        copyStream(in, out);
                    } catch (IOException e) {
                        Log.e("HomeActivity", "Failed to copy asset file: " + filename, e);
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                Log.e("HomeActivity", "copyAssets: " + e.getMessage());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Only the count actually read is written,
     * so a last partial chunk of 300 bytes writes 300 bytes, not the whole buffer. Neither stream
     * is closed here; the caller closes both.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Needs storage permission, so it is called only after hasStoragePermissions passes or the
     * request is granted. It deletes the stale file and makes the root folder. When the
     * dot-prefixed package folder exists it deletes AppDirectories.hiddenFolder recursively, then
     * calls mkdir on the package folder. It makes the second named folder if absent and copies the
     * bundled images last.
     */
    private void createAppFolders() {

        AppDirectories.staleFile.delete();

        // The leading dot gives this directory a hidden name on Android's Linux file system.
        File folder = new File(Environment.getExternalStorageDirectory() + "/." + getPackageName());
        File oldStatusFolder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name_two));

        if (!AppDirectories.rootFolder.exists()) {
            AppDirectories.rootFolder.mkdir();
        }
        if (folder.exists()) {
            deleteRecursively(AppDirectories.hiddenFolder);
        }
        // mkdir is called even when the folder already exists; in that case it only returns false.
        folder.mkdir();
        if (!oldStatusFolder.exists()) {
            oldStatusFolder.mkdir();
        }

        copyAssets();
    }

    /**
     * Builds a cancelable dialog from dialog_exit. The "no" choice closes it and opens the app's
     * store page, while "yes" finishes this activity. Back or a tap outside only dismisses it.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();

        TextView txtNo = dialogView.findViewById(R.id.txt_no);
        TextView txtYes = dialogView.findViewById(R.id.txt_yes);

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The store listing is found from this app's own package name, so the link follows
                // whatever id the build uses.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * ButterKnife.bind must follow setContentView so the annotated fields resolve against
     * activity_home; initViews then relies on those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Attaches a persistent listener to the lyrically child of the database root. onDataChange
     * runs on the first read and again whenever that node changes, each time overwriting the
     * AppConfig values. Each call of loadContent adds another listener.
     */
    private void fetchRemoteConfig() {
        databaseReference.getRoot().child("lyrically").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("HomeActivity", "onCancelled: something went wrong " + databaseError.getMessage());
                process.setVisibility(View.GONE);
                txtErrorTitle.setText("We'll be back soon");
                txtErrorInfo.setText("We're busy to updating the App :)");
                drawerLayout.setVisibility(View.GONE);
                llErrorInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Hides the spinner on every delivery, including later change events.
                process.setVisibility(View.GONE);

                // Each key is read independently; getValue returns null for a key absent from the
                // snapshot.
                AppConfig.baseUrlTrend = dataSnapshot.child("base_url_trend").getValue(String.class);
                AppConfig.baseUrl = dataSnapshot.child("base_url").getValue(String.class);
                AppConfig.baseTiktok = dataSnapshot.child("base_tiktok").getValue(String.class);
                AppConfig.shortVideoRes = dataSnapshot.child("shortvide_res").getValue(String.class);
                AppConfig.token = dataSnapshot.child("token").getValue(String.class);
                AppConfig.id = dataSnapshot.child("id").getValue(String.class);
                AppConfig.isUpdate = dataSnapshot.child("isUpdate").getValue(Integer.class);
                AppConfig.cVersion = dataSnapshot.child("c_version").getValue(Integer.class);
                AppConfig.isCateShow = dataSnapshot.child("isCateShow").getValue(Integer.class);
                // The remote key adsCount feeds adClickInterval; the two names differ, so search
                // by the remote key when changing it.
                AppConfig.adClickInterval = dataSnapshot.child("adsCount").getValue(Integer.class);
                AppConfig.baseUrlTwo = dataSnapshot.child("base_url_two").getValue(String.class);
                AppConfig.songToken = dataSnapshot.child("song_token").getValue(String.class);

            }
        });
    }

    /**
     * Maps selectedScreen to an Intent. Cases 0 and 1 both clear the shared selection and open
     * PhotoVideoActivity, differing only in the static AppConfig.openAsVideo flag rather than in
     * an Intent extra.
     */
    private void openSelectedScreen() {
        Intent intent = null;
        switch (selectedScreen) {
            case 0:
                // Clearing first means the picker starts without items left from an earlier visit.
                app.selectedItems.clear();
                AppConfig.openAsVideo = false;
                intent = new Intent(this, PhotoVideoActivity.class);
                break;

            case 1:
                app.selectedItems.clear();
                AppConfig.openAsVideo = true;
                intent = new Intent(this, PhotoVideoActivity.class);
                break;

            case 2:
                // The story screen receives type 1 under AppConfig.typeKey.
                intent = new Intent(this, StoryVideoActivity.class).putExtra(AppConfig.typeKey, 1);
                break;
            case 3:
                intent = new Intent(this, TodayActivity.class);
                break;
            // An unknown index returns before startActivity, which would otherwise receive a null
            // Intent.
            default:
                return;
        }

        startActivity(intent);

    }

    /**
     * Order matters: ads, the app instance and the database reference are set before loadContent
     * uses the reference, and the storage branch runs last.
     */
    private void initViews() {
        initAds();
        app = PhotoVideoApp.getInstance();
        databaseReference = FirebaseDatabase.getInstance().getReference();

        loadContent();

        txtPrivacy.setPaintFlags(txtPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_two);

        // press animation on the home buttons
        PushDownAnimList manager = PushDownAnim.setPushDownAnimTo(llCreation, llTheme, llPhotovideo, txtErrorAction, llShortVideo);
        // Scale 0.8 with a 50 ms push and a 50 ms release; the listener set here is the click
        // handler for these five views.
        manager.setScale(0.8f);
        manager.setDurationPush(50L);
        manager.setDurationRelease(50L);
        manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each home button stores its index and then goes through the ad gate; the error
                // panel's action instead retries loading.
                switch (v.getId()) {
                    case R.id.ll_photovideo:
                        selectedScreen = 1;
                        showAdThenOpen();
                        break;

                    case R.id.ll_videoMaker:
                        selectedScreen = 0;
                        showAdThenOpen();
                        break;

                    case R.id.ll_creation:
                        selectedScreen = 2;
                        showAdThenOpen();
                        break;
                    case R.id.ll_shortVideo:
                        selectedScreen = 3;
                        showAdThenOpen();
                        break;
                    case R.id.txt_errorAction:
                        loadContent();
                        break;
                }
            }
        });
        // Below Android 6.0, storage permissions are granted at install, so the folders are made
        // at once. From 6.0 a runtime check is needed, and when it fails, folder creation waits
        // for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //check if permission has been granted
            if (hasStoragePermissions()) {
                createAppFolders();
            } else {
                requestStoragePermission();
            }
        } else {
            createAppFolders();
        }

    }

    /**
     * Request code 1 is the value onRequestPermissionsResult matches; the two must change
     * together.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1);
    }

    /**
     * Sends a plain-text message with the store link through a chooser; any exception is only
     * logged.
     */
    private void shareApp() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Download app now from play store, By using this app you create your status video from the photo. " +
                    "The app link is given below:\n\nhttp://play.google.com/store/apps/details?id=" + getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Photo Video Maker App");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
            Log.d("HomeActivity", "shareApp: " + e);
        }

    }

    /**
     * When interstitialAd.isLoaded() is true, the screen is opened from callback onAdClosed(), after a
     * new request is passed to interstitialAd.loadAd. Otherwise it opens at once. In both paths selectedScreen is
     * read only when the screen opens.
     */
    private void showAdThenOpen() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    openSelectedScreen();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        } else {
            openSelectedScreen();
        }
    }

    /**
     * Both read and write must be granted; with only one of them this returns false, which sends
     * initViews to the request path.
     */
    public boolean hasStoragePermissions() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete fails on a
     * directory that is not empty. A plain file skips the loop and goes straight to delete.
     */
    void deleteRecursively(File folder) {
        if (folder.isDirectory()) {
            for (File child : folder.listFiles()) {
                deleteRecursively(child);
            }
        }
        folder.delete();
    }

    /**
     * Back first closes an open drawer; only with the drawer shut does it ask about exiting
     * through the dialog, so back never finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            showExitDialog();
        } else {
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                // The map starts with both permissions marked granted and is then overwritten with
                // the real results, so a permission absent from the callback arrays counts as
                // granted.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // An empty result array means the request was interrupted; then nothing happens
                // and the folders are not created.
                if (grantResults.length > 0) {
                    // The loop runs over permissions.length but indexes grantResults, relying on
                    // both arrays having the same length.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Example: read granted and write denied leads to the rationale branch; both
                    // granted creates the folders.
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        createAppFolders();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // A denial asks again right away, as long as the system still shows its
                        // dialog: a denial for good, or a permission never granted, ends here.
                        requestStoragePermission();
                    }
                }
                break;
        }
    }

    /**
     * The banner follows the activity lifecycle: it is paused here, resumed in onResume and
     * destroyed in onDestroy, each time guarded against a null view.
     */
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * ButterKnife routes clicks of these eleven views here. Every click first closes the drawer,
     * so each action runs with the drawer shut, except img_action, which reopens it.
     */
    @OnClick({R.id.txt_privacy, R.id.ll_rate, R.id.ll_feedback, R.id.ll_upload,
            R.id.img_action, R.id.status_saver, R.id.img_status, R.id.trending_today,
            R.id.img_trend, R.id.check_update, R.id.ll_share})
    public void onViewClicked(View view) {
        drawerLayout.closeDrawers();
        Intent rateAppIntent;
        switch (view.getId()) {
            case R.id.ll_share:
                shareApp();
                break;

            // Two views share each of these destinations by falling through to one case.
            case R.id.trending_today:
            case R.id.img_trend:
                Intent intent = new Intent(this, TodayActivity.class);
                startActivity(intent);
                break;
            case R.id.img_status:
            case R.id.status_saver:
                Intent status_artIntent = new Intent(this, StroryArtStatusActivity.class);
                startActivity(status_artIntent);
                break;

            case R.id.ll_upload:
                Intent uploadIntent = new Intent(this, UploadActivity.class);
                startActivity(uploadIntent);
                break;
            // The update check and the rate item both open the same store page for this package.
            case R.id.check_update:
                rateAppIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(rateAppIntent);
                break;

            case R.id.img_action:
                drawerLayout.openDrawer(GravityCompat.START);
                break;

            // The privacy page and the feedback email are wrapped in try, so a failure to start
            // them only prints a stack trace.
            case R.id.txt_privacy:
                try {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/privacy.html"));
                    startActivity(viewIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_rate:
                rateAppIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(rateAppIntent);
                break;
            case R.id.ll_feedback:
                try {

                    Intent emailIntent;
                    // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
                    emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Photo Video Maker App");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback...");
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
