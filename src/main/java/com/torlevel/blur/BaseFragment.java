/*
 * Fragment version of the VPN guard. On create and on every resume it checks for a VPN (or a tun0
 * interface before Lollipop) and finishes the host activity's task if one is found. On create it
 * then builds the AppHelper, a loading dialog and an interstitial ad. There is no proxy check and
 * no System.exit here, so the code after a tripped check keeps running. Every helper goes through
 * getActivity(), so they need the fragment to be attached.
 */
package com.torlevel.blur;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.videostatus.photovideomaker.R;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseFragment extends Fragment {
    public Dialog progressDialog;
    public AppHelper adHelper;
    public InterstitialAd interstitialAd;

    public void createProgressDialog() {
        // Builds but does not show the dialog; it cannot be cancelled by back or an outside tap,
        // and its transparent window background leaves only the dialog_loading layout visible.
        progressDialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(view);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // exitApp only finishes the task, so initAdHelper still runs right after it.
        checkNetworkAndExit();
        initAdHelper();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNetworkAndExit();
    }


    /**
     * Same rule as the activity: true only if an up interface is named "tun0"; an enumeration
     * error leaves a partial list.
     */
    private boolean isTunnelConnected() {
        List<String> netInterfaceNames = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(
                    NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    netInterfaceNames.add(networkInterface.getName());
            }
        } catch (Exception e) {
            Log.d("BaseFragment", "checkMobileNetwork: " + e.getMessage());
        }
        return netInterfaceNames.contains("tun0");
    }

    // Reports whether a VPN connection is active; no VPN network means none; errors count as active
    private boolean isVpnConnected() {
        boolean vpnConnected = true;
        try {

            // If getActivity() returns null here, the exception is caught and the result stays
            // true.
            ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null || connectivity.getActiveNetworkInfo() == null
                    || connectivity.getNetworkInfo(ConnectivityManager.TYPE_VPN) == null
                    || !connectivity.getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting())
                vpnConnected = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vpnConnected;
    }

    /**
     * Finishes the host's affinity or task but does not end the process; below API 16 nothing
     * happens.
     */
    private void exitApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getActivity().finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().finishAndRemoveTask();
        }
    }

    private void initAdHelper() {
        adHelper = new AppHelper(getActivity());
        // Order: helper first, then the dialog, then the ad request.
        createProgressDialog();
        loadInterstitialAd();
    }

    private void checkNetworkAndExit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isVpnConnected()) exitApp();
        } else {
            if (isTunnelConnected()) exitApp();
        }
    }


    public boolean isInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and is connected or connecting.
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }


    /*
     * Interstitial Ad
     * */
    public void loadInterstitialAd() {
        // Uses the host activity as the ad's context, whereas BaseActivity uses the application
        // context.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interAds_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

}
