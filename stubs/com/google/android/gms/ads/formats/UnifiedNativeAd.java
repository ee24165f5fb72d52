// Stand-in for Google Mobile Ads' UnifiedNativeAd and its loaded-listener (never called, nothing loads).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
