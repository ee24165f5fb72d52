/*
 * Shows a two-column grid of language tiles and closes the app when a VPN is detected. onCreate
 * binds the views, runs the VPN check, then builds the list, the ad and the adapter; onResume
 * repeats the check each time the screen returns. On Lollipop and later the check asks
 * ConnectivityManager for a VPN network; on older versions it looks for an up interface named
 * tun0. The list, the Glide request manager, and adHelper and interstitialAd from the base class
 * are handed to LanguageAdapter.
 */
package com.torlevel.blur;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torlevel.blur.adapter.LanguageAdapter;
import com.torlevel.blur.model.Language;
import com.videostatus.photovideomaker.R;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LanguageActivity extends ProgressDialogActivity {
    @BindView(R.id.rv_language)
    RecyclerView rvLanguage;
    @BindView(R.id.ic_back)
    ImageView icBack;
    private LanguageAdapter languageAdapter;
    private RequestManager requestManager;
    /**
     * Filled once by loadLanguages, and the adapter is given this same list.
     */
    private List<Language> languages = new ArrayList<>();
    private AdView adView;

    private void initAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Closes the app when a VPN is in use
    private void checkNetworkSafety() {
        // exitApp is called only when the check for this API level finds a VPN.
        boolean isSafe = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isVpnConnected()) {
                isSafe = false;
            }
        } else {
            if (isVpnActive()) {
                isSafe = false;
            }
        }

        if (!isSafe) {
            exitApp();
        }
    }

    private boolean isVpnConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // A VPN is reported only when some network is active and the VPN network exists and is
            // connected or connecting.
            if (cm != null && cm.getActiveNetworkInfo() != null
                    && cm.getNetworkInfo(ConnectivityManager.TYPE_VPN) != null
                    && cm.getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private boolean isVpnActive() {
        List<String> networkList = new ArrayList<>();
        try {
            // Interfaces that are down are skipped. An exception stops the scan, but the names
            // gathered so far are still checked.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp()) {
                    networkList.add(networkInterface.getName());
                }
            }
        } catch (Exception ex) {
            Log.d("LanguageActivity", "checkVPNBelow: " + ex.getMessage());
        }
        // The name must match exactly, so tun1 or ppp0 would not count.
        return networkList.contains("tun0");
    }

    private void exitApp() {
        // From API 16 to 20, finishAffinity closes this task's activities. From 21 on,
        // finishAndRemoveTask also removes the task from recents. Below 16 neither branch runs and
        // the app stays open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
    }

    private void initRecycler() {

        initAd();

        // Created before the adapter so the adapter can share it for loading tile images.
        requestManager = Glide.with(LanguageActivity.this);
        // Must fill languages before the adapter is built from it.
        loadLanguages();

        languageAdapter = new LanguageAdapter(languages, this,adHelper,requestManager,interstitialAd);
        // Two tiles per row, so the 16 entries form 8 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(LanguageActivity.this, 2);
        rvLanguage.setLayoutManager(gridLayoutManager);
        rvLanguage.setAdapter(languageAdapter);
    }


    private void loadLanguages() {
        // List order is display order. Each entry gives two names, a tile image and a hex colour;
        // only this first entry uses a different colour.
        languages.add(new Language("Gujarati", "Gujarati", R.drawable.login_gujarati, "#FFC107"));
        languages.add(new Language("Hindi", "Hindi", R.drawable.login_hindi, "#00BCD4"));
        languages.add(new Language("Urdu", "Urdu", R.drawable.login_urdu, "#00BCD4"));
        languages.add(new Language("Rajasthani", "Rajasthani", R.drawable.login_rajasthani, "#00BCD4"));
        languages.add(new Language("Bengali", "Bengali", R.drawable.login_bengali, "#00BCD4"));
        languages.add(new Language("Marathi", "Marathi", R.drawable.login_marathi, "#00BCD4"));
        languages.add(new Language("Odia", "Odia", R.drawable.login_odia, "#00BCD4"));
        languages.add(new Language("Punjabi", "Punjabi", R.drawable.login_punjabi, "#00BCD4"));
        languages.add(new Language("Telugu", "Telugu", R.drawable.login_telugu, "#00BCD4"));
        languages.add(new Language("Tamil", "Tamil", R.drawable.login_tamil, "#00BCD4"));
        languages.add(new Language("Malayalam", "Malayalam", R.drawable.login_malayalam, "#00BCD4"));
        languages.add(new Language("Kannada", "Kannada", R.drawable.login_kannada, "#00BCD4"));
        languages.add(new Language("Bhojpuri", "Bhojpuri", R.drawable.login_bhojpuri, "#00BCD4"));
        languages.add(new Language("Assamese", "Assamese", R.drawable.login_assami, "#00BCD4"));
        languages.add(new Language("Haryanvi", "Haryanvi", R.drawable.login_haryanvi, "#00BCD4"));
        languages.add(new Language("English", "Hindi", R.drawable.img_english, "#00BCD4"));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);

        // Runs before initRecycler. A finish request here does not stop onCreate, which still goes
        // on to build the list.
        checkNetworkSafety();

        initRecycler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every return, which catches a VPN switched on while the app was in the
        // background.
        checkNetworkSafety();
        if (adView != null) {
            adView.resume();
        }
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
