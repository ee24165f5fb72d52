/*
 * Base activity for screens that need a blocking progress dialog, with no VPN or proxy checks.
 * onCreate starts an interstitial ad load, builds the non-cancelable progress dialog and creates
 * the AppHelper, in that order. Subclasses show and dismiss progressDialog themselves.
 */
package com.torlevel.blur;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.videostatus.photovideomaker.R;

public class ProgressDialogActivity extends AppCompatActivity {

    public AppHelper adHelper;


    public InterstitialAd interstitialAd;

    public Dialog progressDialog;


    private void initComponents() {
        // The ad load starts before the dialog and helper exist, on the application context.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interAds_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        createProgressDialog();
        adHelper = new AppHelper(this);
    }

    public void createProgressDialog() {
        // Uses the dialog_progressbar layout, with a transparent background and no cancel, so only
        // code can dismiss it.
        progressDialog = new Dialog(this);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_progressbar, null);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(mView);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public boolean isInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and is connected or connecting.
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
    }
}
