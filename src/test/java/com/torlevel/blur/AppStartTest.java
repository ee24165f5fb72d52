/*
 * Boots the app in Robolectric on a 360x640 dp xhdpi screen with native graphics, so the decor
 * view can be drawn into a real bitmap. The single test lets the splash run through its delay,
 * catches the intent it starts and builds HomeActivity from that same intent before checking which
 * views show. Storage permissions are granted before each test so Home can proceed past its
 * storage request.
 */
package com.torlevel.blur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.videostatus.photovideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start: SplashActivity opens HomeActivity after its delay, and HomeActivity, fed the
 * Firebase document, shows its drawer content with the progress bar gone. Also the README's start
 * command: it prints the resumed screen's texts and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void splashOpensHomeWithRemoteSettings() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // idleFor advances the main looper clock by 1000 ms, which lets the splash's delayed post
        // run; with too short a wait no activity is started and next is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Building Home from the captured intent keeps whatever extras the splash put on it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Runs the work Home posted during setup before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.drawer_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.process).getVisibility());

        // setup has laid out the decor view, so its width and height size the bitmap; a zero size
        // would make createBitmap throw.
        View root = home.getWindow().getDecorView();
        System.out.println("Resumed: " + home.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, since FileOutputStream does not create parent
        // directories.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // Only shown, non-empty TextViews print, and a TextView is never descended into; any other
        // ViewGroup is walked depth first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
