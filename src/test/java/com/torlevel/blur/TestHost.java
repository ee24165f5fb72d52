package com.torlevel.blur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Sets the Robolectric host up as the app expects it: the Firebase document from stubs/ (the host
 * has a network and no VPN network, so BaseActivity's guard lets the screens run). FileProvider's
 * cached roots are dropped, since each test has its own storage folders, and ButterKnife's clicks
 * are enabled again: it ignores clicks until a runnable it posted runs, and a test may end before.
 */
final class TestHost {

    static void setUp() throws Exception {
        System.setProperty("firebase.database.file", new File("stubs/firebase.json").getAbsolutePath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /**
     * A finger's tap: a touch down and up at the centre of the view's rectangle on screen,
     * dispatched to the activity's window, so a view of zero size or one under another view
     * does not get it. A scrolling parent first scrolls the view on screen, as a user's swipe
     * would. The main looper then runs the click that the touch posted.
     */
    static void tap(Activity activity, View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
