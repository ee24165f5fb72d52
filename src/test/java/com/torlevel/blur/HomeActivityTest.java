/*
 * Exercises HomeActivity on a 360x640 dp Robolectric screen, with most tests launching a fresh
 * activity through launch(), which runs setup and then a second of main-looper time so posted work
 * finishes. Since AppConfig, AppDirectories and the PhotoVideoApp singleton are static, each test
 * sets or clears what it depends on, and a system property points the settings loader at a local
 * JSON file. click() and settle() exist because the drawer moves only when computeScroll is
 * called. exits() wraps steps that may call System.exit so the JVM survives and the test can
 * observe the exit.
 */
package com.torlevel.blur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.torlevel.blur.model.SelectedItem;
import com.videostatus.photovideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

/**
 * HomeActivity's jobs (remote settings, storage folders, navigation, drawer, back and exit), the
 * application's selection and theme rules they rest on, and BaseActivity's VPN/proxy guard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeActivityTest {

    /**
     * Expected data string of the rate and update items and of the exit dialog's no button, which
     * all open the app's store page.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.videostatus.photovideomaker";

    /**
     * Fetched per test so the shadow can swap the active network and the VPN network entry.
     */
    private ConnectivityManager cm;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * setup runs create, start and resume; the idle that follows gives Home's posted callbacks a
     * second of looper time before anything is inspected.
     */
    private static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /**
     * idleFor also moves the clock, so posts delayed by up to one second run, unlike a plain idle.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * TestHost.tap delivers the touch; settle then completes any drawer slide the touch began.
     */
    private static void click(HomeActivity home, int id) {
        TestHost.tap(home, home.findViewById(id));
        settle(home);
    }

    /** Robolectric draws no frames, and the drawer slides a step on each draw: take those steps here. */
    private static void settle(HomeActivity home) {
        // 60 steps of 16 ms make 960 ms of frames, enough for the drawer to finish opening or
        // closing.
        for (int i = 0; i < 60; i++) {
            home.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void remoteSettingsFillAppConfigOrShowWhyNot() throws Exception {
        File doc = File.createTempFile("firebase", ".json");
        doc.deleteOnExit();
        // Every setting sits under lyrically; the four numbers map to isUpdate, cVersion,
        // isCateShow and adClickInterval, so adsCount lands in AppConfig.adClickInterval.
        Files.write(doc.toPath(), ("{\"lyrically\":{\"base_url\":\"http://a/\",\"base_url_trend\":\"http://t/\","
                + "\"base_tiktok\":\"http://k/\",\"base_url_two\":\"http://two/\",\"shortvide_res\":\"res\","
                + "\"token\":\"tok\",\"id\":\"id1\",\"song_token\":\"song\",\"isUpdate\":1,\"c_version\":7,"
                + "\"isCateShow\":2,\"adsCount\":5}}").getBytes(StandardCharsets.UTF_8));
        // The property stays set for later launches in this JVM until it is changed again.
        System.setProperty("firebase.database.file", doc.getPath());

        HomeActivity home = launch();
        // A good read hides both the progress bar and the error panel and shows the drawer.
        assertEquals(View.GONE, home.process.getVisibility());
        assertEquals(View.VISIBLE, home.drawerLayout.getVisibility());
        assertEquals(View.GONE, home.llErrorInfo.getVisibility());
        // Each string setting fills its own AppConfig field, pairing base_url with baseUrl in
        // order through song_token with songToken.
        assertEquals(Arrays.asList("http://a/", "http://t/", "http://k/", "http://two/", "res", "tok", "id1", "song"),
                Arrays.asList(AppConfig.baseUrl, AppConfig.baseUrlTrend, AppConfig.baseTiktok, AppConfig.baseUrlTwo,
                        AppConfig.shortVideoRes, AppConfig.token, AppConfig.id, AppConfig.songToken));
        assertArrayEquals(new int[]{1, 7, 2, 5},
                new int[]{AppConfig.isUpdate, AppConfig.cVersion, AppConfig.isCateShow, AppConfig.adClickInterval});

        // A document that cannot be read: the maintenance message in place of the drawer.
        System.setProperty("firebase.database.file", new File(doc.getPath() + ".missing").getPath());
        // A path that does not exist makes the read fail while the network is up, which Home
        // reports with the maintenance title rather than the offline one.
        home = launch();
        assertEquals("We'll be back soon", home.txtErrorTitle.getText().toString());
        assertEquals(View.GONE, home.drawerLayout.getVisibility());
        assertEquals(View.VISIBLE, home.llErrorInfo.getVisibility());
        assertEquals(View.GONE, home.process.getVisibility());

        // Offline: "Ooops!"; the error action retries once the network is back.
        System.setProperty("firebase.database.file", doc.getPath());
        // The current network is saved so it can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The previous launch had filled baseUrl, so clearing it lets the later null check show
        // that nothing was read while offline.
        AppConfig.baseUrl = null;
        home = launch();
        assertEquals("Ooops!", home.txtErrorTitle.getText().toString());
        assertEquals("No Internet Connection", home.txtErrorInfo.getText().toString());
        assertEquals(View.GONE, home.drawerLayout.getVisibility());
        assertEquals(View.VISIBLE, home.llErrorInfo.getVisibility());
        assertNull(AppConfig.baseUrl);
        // The network comes back before the error action is tapped, so the retry reads the
        // document, shows the drawer and fills baseUrl again.
        shadowOf(cm).setActiveNetworkInfo(online);
        click(home, R.id.txt_errorAction);
        assertEquals(View.VISIBLE, home.drawerLayout.getVisibility());
        assertEquals(View.GONE, home.llErrorInfo.getVisibility());
        assertEquals("http://a/", AppConfig.baseUrl);
    }

    @Test
    public void storageFoldersAfterPermission() throws Exception {
        // AppDirectories is fixed once per JVM: let the host's external storage be the one it names.
        File ext = AppDirectories.rootFolder.getParentFile();
        ext.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(ext.toPath());
        // Both folders are removed first, so their existence later proves that Home made them.
        deleteTree(AppDirectories.rootFolder);
        deleteTree(AppDirectories.hiddenFolder);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        HomeActivity home = launch();
        // Without storage permission the launch asks for both storage permissions with request
        // code 1.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(storage, asked.requestedPermissions);
        // Denied for good (the system would show no dialog): not asked again, so no loop.
        home.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The same request object as before means this denial started no new request.
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
        // Denied once: the system may ask again, and so does the screen.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(storage[1], true);
        home.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNotSame(asked, shadowOf(home).getLastRequestedPermission());
        // Neither denied result, not even the one that asked again, made any folder.
        assertFalse(AppDirectories.rootFolder.exists() || AppDirectories.hiddenFolder.exists());
        // The shadow grant comes first so any permission check Home makes while handling the
        // result also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        home.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertAssetsAndFolders(home, ext);

        // Granted from the start: made at once; the dot-folder is rebuilt empty.
        deleteTree(AppDirectories.rootFolder);
        // A file inside the hidden folder shows whether the folder is rebuilt rather than merely
        // kept.
        File old = new File(AppDirectories.hiddenFolder, "old.tmp");
        assertTrue(old.createNewFile());
        // This launch already holds the permissions granted above, so no request is needed before
        // the folders are made.
        home = launch();
        assertAssetsAndFolders(home, ext);
        assertFalse(old.exists());
    }

    private static void assertAssetsAndFolders(HomeActivity home, File ext) throws Exception {
        // Checks that the root, hidden and second folders exist and that the watermark and overlay
        // files match the appLogo.png and overlay.png assets byte for byte.
        assertTrue(AppDirectories.rootFolder.isDirectory());
        assertTrue(AppDirectories.hiddenFolder.isDirectory());
        assertTrue(new File(ext, home.getString(R.string.folder_name_two)).isDirectory());
        assertArrayEquals(asset(home, "appLogo.png"), Files.readAllBytes(AppDirectories.watermarkFile.toPath()));
        assertArrayEquals(asset(home, "overlay.png"),
                Files.readAllBytes(new File(ext, AppConfig.overlayFolder + AppConfig.overlayFile).toPath()));
    }

    private static byte[] asset(HomeActivity home, String name) throws Exception {
        // try-with-resources closes the asset stream even when reading fails.
        try (InputStream in = home.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; a missing path yields
     * null children, and a failed delete is ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        HomeActivity home = launch();
        // {button, screen, AppConfig.openAsVideo or the StoryVideoActivity type}
        Object[][] cases = {
                {R.id.ll_photovideo, PhotoVideoActivity.class, true},
                {R.id.ll_videoMaker, PhotoVideoActivity.class, false},
                {R.id.ll_creation, StoryVideoActivity.class, 1},
                {R.id.ll_shortVideo, TodayActivity.class, null},
                {R.id.img_status, StroryArtStatusActivity.class, null},
                {R.id.img_trend, TodayActivity.class, null},
        };
        // Each case first adds a selection, so the Boolean cases can show that the editor buttons
        // clear it.
        for (Object[] c : cases) {
            PhotoVideoApp.getInstance().addItem(new SelectedItem("photo.jpg"));
            click(home, (Integer) c[0]);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            // A Boolean marks the two editor buttons, which set openAsVideo and empty the
            // selection; an Integer is the type extra of the creations screen; null means only the
            // target screen is checked.
            if (c[2] instanceof Boolean) {
                assertEquals(c[2], AppConfig.openAsVideo);
                assertTrue(PhotoVideoApp.getInstance().selectedItems.isEmpty());
            } else if (c[2] != null) {
                // getIntExtra falls back to 0, so a missing extra fails against the expected 1.
                assertEquals(c[2], next.getIntExtra(AppConfig.typeKey, 0));
            }
            // Clearing after each case keeps the added item from leaking into the next case or,
            // through the singleton, into other tests.
            PhotoVideoApp.getInstance().clearSelection();
        }
    }

    @Test
    public void drawerItemsOpenTheirTargetsAndCloseTheDrawer() {
        HomeActivity home = launch();
        // Targets are matched by kind: a class name for in-app screens, a URL or MIME type for
        // outside ones, or scheme and address for mail.
        Object[][] cases = {
                {R.id.status_saver, StroryArtStatusActivity.class.getName()},
                {R.id.trending_today, TodayActivity.class.getName()},
                {R.id.ll_upload, UploadActivity.class.getName()},
                {R.id.ll_rate, STORE},
                {R.id.check_update, STORE},
                {R.id.txt_privacy, "https://policy.example/privacy.html"},
                {R.id.ll_share, "text/plain"},
                {R.id.ll_feedback, "mailto:feedback@mail.example"},
        };
        for (Object[] c : cases) {
            // The drawer is opened through the toolbar button before every item, since each item
            // closes it.
            click(home, R.id.img_action);
            assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
            click(home, (Integer) c[0]);
            assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
            Intent next = shadowOf(home).getNextStartedActivity();
            // Explicit intents carry a component, view intents carry the URL as data, and anything
            // else must be a chooser wrapping a send or sendto intent.
            if (next.getComponent() != null) {
                assertEquals(c[1], next.getComponent().getClassName());
            } else if (Intent.ACTION_VIEW.equals(next.getAction())) {
                assertEquals(c[1], next.getDataString());
            } else {
                assertEquals(Intent.ACTION_CHOOSER, next.getAction());
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                if (Intent.ACTION_SEND.equals(inner.getAction())) {
                    assertEquals(c[1], inner.getType());
                    // The shared text must end with the app's store id parameter.
                    assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.videostatus.photovideomaker"));
                } else {
                    assertEquals(Intent.ACTION_SENDTO, inner.getAction());
                    // Scheme and scheme-specific part are rejoined with a colon to compare against
                    // the mailto string.
                    assertEquals(c[1], inner.getScheme() + ":" + inner.getData().getSchemeSpecificPart());
                }
            }
        }
    }

    @Test
    public void backClosesTheDrawerElseAsksToExit() {
        HomeActivity home = launch();
        click(home, R.id.img_action);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open only closes it, and no dialog appears.
        home.onBackPressed();
        settle(home);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        // With the drawer closed, back opens the exit dialog instead of finishing.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The no button closes the dialog and opens the store page while Home keeps running.
        dialog.findViewById(R.id.txt_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // The yes button closes the dialog and finishes Home.
        dialog.findViewById(R.id.txt_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void selectionCountsResetAndThemeStores() {
        PhotoVideoApp app = PhotoVideoApp.getInstance();
        SelectedItem a = new SelectedItem("a");
        SelectedItem b = new SelectedItem("b");
        // Two adds of a, one of b and one deselect of a give a count 2 then 1, and the list reads
        // a then b.
        app.addItem(a);
        app.addItem(a);
        app.addItem(b);
        assertEquals(2, a.count);
        app.deselectItem(a);
        assertEquals(1, a.count);
        assertEquals(Arrays.asList(a, b), app.getSelectedItems());
        // Index 2 is past the end of the two-item list, and the call changes nothing rather than
        // throwing.
        app.removeItemAt(2);
        assertEquals(2, app.getSelectedItems().size());
        // Removing index 1 drops b and takes its count to 0.
        app.removeItemAt(1);
        assertEquals(0, b.count);
        assertEquals(Arrays.asList(a), app.getSelectedItems());

        // resetSettings restores the limit, dirty and first-run flags, scale 4, index -1 and an
        // unlimited maxCount, but leaves the selection alone.
        app.isLimited = true;
        app.maxCount = 3;
        app.isDirty = true;
        app.setScaleFactor(9f);
        app.setCurrentIndex(2);
        PhotoVideoApp.isFirstRun = true;
        app.resetSettings();
        assertFalse(app.isLimited || app.isDirty || PhotoVideoApp.isFirstRun);
        assertEquals(Integer.MAX_VALUE, app.maxCount);
        assertEquals(4f, app.getScaleFactor(), 0f);
        assertEquals(-1, app.getCurrentIndex());
        assertEquals(1, app.getSelectedItems().size());

        // clearSelection empties both the item list and the path collection.
        app.selectedPaths.add("a");
        app.clearSelection();
        assertTrue(app.getSelectedItems().isEmpty() && app.selectedPaths.isEmpty());

        // saveTheme writes the "vertical_rect" store, which getCurrentTheme reads only for a vertical rect.
        AppConfig.isVerticalRect = true;
        // Before any save the vertical-rect theme reads as HORIZONTAL_RECT; the other branch
        // returns Shine whatever was saved.
        assertEquals("HORIZONTAL_RECT", app.getCurrentTheme());
        app.saveTheme("Custom");
        assertEquals("Custom", app.getCurrentTheme());
        AppConfig.isVerticalRect = false;
        assertEquals("Shine", app.getCurrentTheme());
    }

    @Test
    public void vpnOrProxyClosesTheScreen() throws Exception {
        // The host has a network and no VPN network at all: the screen stays.
        assertFalse(exits(() -> Robolectric.buildActivity(HomeActivity.class).setup()));

        // A connected VPN entry in the network table is enough to make create exit.
        NetworkInfo vpnInfo = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, vpnInfo);
        ActivityController<HomeActivity> vpn = Robolectric.buildActivity(HomeActivity.class);
        // The exit comes with status 0, and the activity is also marked finishing.
        assertTrue(exits(vpn::create));
        assertTrue(vpn.get().isFinishing());

        // With the VPN entry removed, a proxy set while paused is caught on resume, so the guard
        // runs in onResume as well.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, null);
        ActivityController<HomeActivity> paused = Robolectric.buildActivity(HomeActivity.class).setup().pause();
        // Even an empty host value counts as a proxy being set.
        System.setProperty("http.proxyHost", "");
        try {
            assertTrue(exits(paused::resume));
            assertTrue(paused.get().isFinishing());
        } finally {
            // Cleared in finally so later tests see no proxy.
            System.clearProperty("http.proxyHost");
        }
    }

    /** Runs the step with a SecurityManager that turns System.exit into an exception: did it exit? */
    @SuppressWarnings("removal")
    private static boolean exits(Runnable step) {
        // Robolectric runs inside this JVM, so a real System.exit would end the whole run; this
        // manager throws on exit and allows every other check.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the caller can assert exit code 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
            return false;
        } catch (RuntimeException e) {
            // The SecurityException may arrive wrapped by the lifecycle call, so the cause chain
            // is followed; if none is found, the last cause's message fails the assert.
            Throwable t = e;
            while (!(t instanceof SecurityException) && t.getCause() != null) {
                t = t.getCause();
            }
            assertEquals("exit 0", t.getMessage());
            return true;
        } finally {
            // Restored in finally so later tests are unaffected even when the step throws.
            System.setSecurityManager(previous);
        }
    }
}
