/*
 * Base screen that closes the app when it finds a VPN or an HTTP proxy, and preloads an
 * interstitial ad for subclasses. Both onCreate and onResume run the VPN check and then the proxy
 * check, so one turned on while the app was in the background is caught on return. After the
 * checks, onCreate builds the shared AppHelper and loads the ad. On Lollipop and later the VPN
 * check asks ConnectivityManager; on older versions it looks for an active interface named tun0.
 * It also offers helpers to hide the keyboard, test connectivity and show a custom toast.
 */
package com.torlevel.blur;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.videostatus.photovideomaker.R;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate by initAdHelper, so subclasses can use it only after super.onCreate
     * returns.
     */
    public AppHelper adHelper;
    public InterstitialAd interstitialAd;

    /**
     * Gathers the names of every interface that is up and reports true only if one is named
     * "tun0"; if enumeration throws, the list stays partial or empty, so the result leans to
     * false.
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
            Log.d("BaseActivity", "checkMobileNetwork: " + e.getMessage());
        }
        return netInterfaceNames.contains("tun0");
    }

    /**
     * Reads the JVM system property http.proxyHost; any non-null value ends the app.
     */
    private void checkProxy() {
        Properties properties = System.getProperties();
        String proxyAddress = properties.getProperty("http.proxyHost");
        if (proxyAddress != null) {
            exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Reports whether a VPN connection is active; no VPN network means none; errors count as active
    private boolean isVpnConnected() {
        boolean vpnConnected = true;
        try {

            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any missing piece counts as no VPN: no service, no active network, or no VPN network
            // info; otherwise the VPN network must be connected or connecting.
            if (connectivity == null || connectivity.getActiveNetworkInfo() == null
                    || connectivity.getNetworkInfo(ConnectivityManager.TYPE_VPN) == null
                    || !connectivity.getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting())
                vpnConnected = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vpnConnected;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rerunning the checks on every resume catches a VPN or proxy enabled while the activity
        // was paused.
        checkNetworkAndExit();
        checkProxy();
    }

    private void exitApp() {
        // On API 16 to 20 this finishes every activity sharing the task affinity; on 21 and later
        // it finishes the task and drops it from recents. Either branch then falls through to
        // System.exit(0), which kills the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            // Below API 16 nothing is finished and the app keeps running.
            return;
        }
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checks run before initAdHelper, so on API 16 and later a tripped check exits the
        // process before any ad is requested.
        checkNetworkAndExit();
        checkProxy();
        initAdHelper();
    }


    private void initAdHelper() {
        // The helper is built with this activity; loadInterstitialAd then replaces any earlier
        // interstitialAd.
        adHelper = new AppHelper(this);

        loadInterstitialAd();
    }

    private void checkNetworkAndExit() {
        // Picks the check by API level: ConnectivityManager's VPN type from Lollipop on, an
        // interface scan before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isVpnConnected()) exitApp();
        } else {
            if (isTunnelConnected()) exitApp();
        }
    }


    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // The view's window token tells the input method which window's keyboard to close; flags 0
        // means no special hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public boolean isInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and is connected or connecting.
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }


    /*
     * Interstitial Ad
     * */
    public void loadInterstitialAd() {
        // Each call makes a fresh ad on the application context with the unit id from resources
        // and starts an asynchronous load.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interAds_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void showToast(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_view,
                findViewById(R.id.toast_layout));

        TextView txtMsg = layout.findViewById(R.id.txt_msg);

        Toast toast = new Toast(getApplicationContext());
        // Bottom of the screen, lifted 30 pixels, shown for the long duration.
        toast.setGravity(Gravity.BOTTOM, 0, 30);
        toast.setDuration(Toast.LENGTH_LONG);

        txtMsg.setText(msg);
        toast.setView(layout);
        toast.show();
    }
}
