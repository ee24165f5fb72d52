/*
 * Shows a splash screen that fades in a name label and, one second after each resume, moves to
 * HomeActivity. A Handler on the main thread holds the pending navigation. onResume schedules it,
 * while onStop and onDestroy cancel it, so leaving the screen early stops the jump. When the
 * interstitial ad from BaseActivity is loaded it is shown first, and the move happens only once
 * the ad closes; otherwise the move is immediate.
 */
package com.torlevel.blur;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.videostatus.photovideomaker.R;

public class SplashActivity extends BaseActivity {

    private Handler handler;
    private Runnable navigateRunnable;
    private Animation fadeAnimation;

    @BindView(R.id.txt_name)
    TextView txtName;

    /**
     * Runs from onResume, so each resume restarts the fade and schedules a new navigation in place
     * of a pending one. onStop cancels the pending one.
     */
    private void startSplash() {
        if (handler != null) {
            handler.removeCallbacks(navigateRunnable);
        }
        handler = new Handler();
        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        txtName.startAnimation(fadeAnimation);

        navigateRunnable = new Runnable() {
            @Override
            public void run() {
                openHomeScreen();
            }
        };
        // The delay is 1000 ms counted from this call, so it runs alongside the fade started
        // above.
        handler.postDelayed(navigateRunnable, 1000);
    }

    private void openHomeScreen() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // Only onAdClosed() moves on to HomeActivity. The other callbacks leave the splash in place.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    // Zero resource ids turn off the activity transition animation.
                    overridePendingTransition(0, 0);
                    finish();
                    // Requests a fresh interstitial, since an interstitial that has been shown
                    // cannot be shown again.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is still null if onResume never ran.
        if (handler != null) {
            handler.removeCallbacks(navigateRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startSplash();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the fade so it does not keep running while hidden; onResume restarts it.
        txtName.clearAnimation();
        if (handler != null) {
            handler.removeCallbacks(navigateRunnable);
        }
    }
}
