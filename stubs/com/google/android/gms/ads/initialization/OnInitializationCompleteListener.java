// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (never called by the stand-in MobileAds).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
