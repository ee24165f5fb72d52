package com.torlevel.blur;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Sets the Robolectric host up as the app expects it: a VPN network that is not connected, so
 * BaseActivity's guard lets the screens run, and the Firebase document from stubs/. FileProvider's
 * cached roots are dropped, since each test has its own storage folders, and ButterKnife's clicks
 * are enabled again: it ignores clicks until a runnable it posted runs, and a test may end before.
 */
final class TestHost {

    static void setUp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_VPN, 0, false,
                NetworkInfo.State.DISCONNECTED));
        System.setProperty("firebase.database.file", new File("stubs/firebase.json").getAbsolutePath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }
}
