package com.torlevel.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.torlevel.blur.adapter.RingtonTrendAdapter;
import com.videostatus.photovideomaker.R;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Trending: TodayActivity opened from HomeActivity, whose Firebase document points base_url and
 * base_url_trend at a loopback server this test runs; its four lists, and the screens and
 * downloads they lead to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrendingTest.WallpaperShadow.class)
public class TrendingTest {

    private static final String TRENDING = "{\"success\":true,\"data\":{"
            + "\"videos\":[{\"thumb\":\"my clip.jpg\",\"video\":\"my clip.mp4\",\"name\":\"Clip\"}],"
            + "\"quotes\":[\"Be kind today\"],"
            + "\"wallpapers\":[{\"image\":\"blue sky.png\",\"name\":\"Sky\"}],"
            + "\"ringtones\":[{\"name\":\"Bell\",\"fileName\":\"soft bell.mp3\"},{\"name\":\"Horn\",\"fileName\":\"horn.mp3\"}]}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Map<String, MockResponse> routes = new HashMap<>();
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    private MockWebServer server;
    private String base;
    private File appFolder;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                MockResponse response = routes.get(request.getPath());
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = server.url("/").toString();
        File doc = tmp.newFile("firebase.json");
        Files.write(doc.toPath(), ("{\"lyrically\":{\"base_url\":\"" + base + "\",\"base_url_trend\":\"" + base
                + "\",\"base_tiktok\":\"" + base + "\",\"isUpdate\":0,\"c_version\":1,\"isCateShow\":1,"
                + "\"adsCount\":3}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", doc.getAbsolutePath());
        routes.put("/trending.json", json(TRENDING));
        appFolder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        AppConfig.baseUrl = base;
        AppConfig.baseUrlTrend = base;
        AppConfig.adClickInterval = 3;
        WallpaperShadow.bitmap = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // Job 1: Home reads the document, its Trending entry opens TodayActivity, which fills its lists.
    @Test
    public void homeOpensTodayWhichLoadsTheFourListsFromTheTrendingServer() throws Exception {
        AppConfig.baseUrl = null;
        AppConfig.baseUrlTrend = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertEquals(base, AppConfig.baseUrlTrend);
        home.findViewById(R.id.trending_today).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TodayActivity.class.getName(), open.getComponent().getClassName());
        TodayActivity today = Robolectric.buildActivity(TodayActivity.class, open).setup().get();
        await(() -> today.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        assertEquals(1, count("/trending.json"));
        assertEquals(View.GONE, today.findViewById(R.id.ll_errorInfo).getVisibility());
        assertFalse(today.progressDialog.isShowing());
        assertEquals(1, list(today, R.id.rv_video).getAdapter().getItemCount());
        assertEquals(1, list(today, R.id.rv_quote).getAdapter().getItemCount());
        assertEquals(1, list(today, R.id.rv_wallpaper).getAdapter().getItemCount());
        assertEquals(2, list(today, R.id.rv_ringtons).getAdapter().getItemCount());
    }

    @Test
    public void failedLoadShowsTheErrorPanelWhoseRetryLoadsAgain() throws Exception {
        routes.put("/trending.json", new MockResponse().setResponseCode(500));
        TodayActivity today = openToday();
        await(() -> today.findViewById(R.id.ll_errorInfo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, today.findViewById(R.id.ll_data).getVisibility());

        routes.put("/trending.json", json(TRENDING));
        today.findViewById(R.id.txt_errorAction).performClick();
        await(() -> today.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, today.findViewById(R.id.ll_errorInfo).getVisibility());
        assertEquals(2, list(today, R.id.rv_ringtons).getAdapter().getItemCount());
        assertEquals(2, count("/trending.json"));
    }

    @Test
    public void offlineShowsTheErrorPanelWithoutARequestAndNoBaseUrlFinishes() throws Exception {
        offline();
        TodayActivity today = Robolectric.buildActivity(TodayActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, today.findViewById(R.id.ll_errorInfo).getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.ll_data).getVisibility());
        assertEquals(0, server.getRequestCount());

        AppConfig.baseUrl = null;
        assertTrue(Robolectric.buildActivity(TodayActivity.class).setup().get().isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    // Job 2
    @Test
    public void quoteCopiesToTheClipboardAndSharesAsText() throws Exception {
        TodayActivity today = openToday();
        View row = row(today, R.id.rv_quote, 0);
        TestHost.tap(today, row.findViewById(R.id.img_copy));
        ClipboardManager clipboard = (ClipboardManager) today.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Be kind today", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied To Clipboard", ShadowToast.getTextOfLatestToast());

        TestHost.tap(today, row.findViewById(R.id.img_share));
        Intent send = shadowOf(today).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Be kind today", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // Job 3: Bell (a file name with a space) is downloaded on the first tap and played; Horn is
    // already in the app folder.
    @Test
    public void ringtoneDownloadsPlaysTogglesAndShares() throws Exception {
        routes.put("/mainassets/ringtones/trending_ringtones/soft%20bell.mp3",
                new MockResponse().setBody(new Buffer().write(new byte[2048])));
        appFolder.mkdirs();
        File bell = new File(appFolder, "soft bell.mp3");
        File horn = new File(appFolder, "horn.mp3");
        new FileOutputStream(horn).close();
        for (File file : new File[]{bell, horn}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        TodayActivity today = openToday();
        RingtonTrendAdapter adapter = (RingtonTrendAdapter) list(today, R.id.rv_ringtons).getAdapter();
        assertEquals(View.INVISIBLE, row(today, R.id.rv_ringtons, 0).findViewById(R.id.txt_use).getVisibility());

        row(today, R.id.rv_ringtons, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> player(today) != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, count("/mainassets/ringtones/trending_ringtones/soft%20bell.mp3"));
        assertEquals(2048, bell.length());
        assertEquals(View.VISIBLE, row(today, R.id.rv_ringtons, 0).findViewById(R.id.txt_use).getVisibility());
        assertPlaying(today, bell);
        assertTrue(adapter.ringtones.get(0).playing);

        row(today, R.id.rv_ringtons, 0).performClick();
        assertNull(player(today));
        assertFalse(adapter.ringtones.get(0).playing);

        row(today, R.id.rv_ringtons, 1).performClick();
        idle();
        assertPlaying(today, horn);
        row(today, R.id.rv_ringtons, 0).performClick();
        idle();
        assertPlaying(today, bell);
        assertTrue(adapter.ringtones.get(0).playing);
        assertFalse(adapter.ringtones.get(1).playing);

        row(today, R.id.rv_ringtons, 1).findViewById(R.id.txt_use).performClick();
        Intent send = shadowOf(today).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.videostatus.photovideomaker.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + AppConfig.folderName + "/horn.mp3"));
    }

    @Test
    public void ringtoneTapOfflineSaysNoInternetAndDownloadsNothing() throws Exception {
        TodayActivity today = openToday();
        offline();
        row(today, R.id.rv_ringtons, 0).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(0, count("/mainassets/ringtones/trending_ringtones/soft%20bell.mp3"));
        assertFalse(new File(appFolder, "soft bell.mp3").exists());
    }

    // Job 4: the tap opens StatusPlayer, which plays the video and shares it after downloading it.
    @Test
    public void videoOpensStatusPlayerWhichPlaysAndSharesIt() throws Exception {
        routes.put("/mainassets/videos/trending_videos/my%20clip.mp4", new MockResponse()
                .setBody(new Buffer().write(new byte[4096])).throttleBody(1024, 100, TimeUnit.MILLISECONDS));
        TodayActivity today = openToday();
        row(today, R.id.rv_video, 0).performClick();
        Intent open = shadowOf(today).getNextStartedActivity();
        String url = base + "mainassets/videos/trending_videos/my%20clip.mp4";
        assertEquals(StatusPlayer.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra("url"));
        assertEquals(base + "mainassets/videos/trending_videos_thumb/my%20clip.jpg", open.getStringExtra("thumb"));
        assertEquals(1, new AppHelper(today).getInt("numClick"));

        StatusPlayer player = Robolectric.buildActivity(StatusPlayer.class, open).setup().get();
        assertEquals(url, JZMediaManager.getCurrentDataSource());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING,
                ((JZVideoPlayer) player.findViewById(R.id.videoplayer)).currentState);

        View share = player.findViewById(R.id.ll_share);
        View donut = player.findViewById(R.id.cv_progress);
        share.performClick();
        await(() -> donut.getVisibility() == View.VISIBLE && share.getVisibility() == View.GONE);
        await(() -> shadowOf(player).peekNextStartedActivity() != null);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals(View.GONE, donut.getVisibility());
        File saved = new File(appFolder, "my%20clip.mp4");
        assertEquals(4096, saved.length());
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/my%20clip.mp4"));

        share.performClick();
        assertNotNull(shadowOf(player).getNextStartedActivity());
        idle();
        assertEquals(1, count("/mainassets/videos/trending_videos/my%20clip.mp4"));
    }

    // The shared "numClick" counter: taps 1..3 count up, the tap that finds 3 goes through the ad
    // gate (no ad is loaded, so the screen opens at once) and starts the count again at 1.
    @Test
    public void everyThirdTrendingTapGoesThroughTheAdGateAndStillOpens() throws Exception {
        TodayActivity today = openToday();
        AppHelper prefs = new AppHelper(today);
        int[] expected = {1, 2, 3, 1, 2};
        for (int i = 0; i < expected.length; i++) {
            int list = i % 2 == 0 ? R.id.rv_video : R.id.rv_wallpaper;
            row(today, list, 0).performClick();
            Class<?> screen = list == R.id.rv_video ? StatusPlayer.class : WallpaperActivity.class;
            assertEquals(screen.getName(), shadowOf(today).getNextStartedActivity().getComponent().getClassName());
            assertEquals(expected[i], prefs.getInt("numClick"));
        }
    }

    // Job 5: the tap opens WallpaperActivity, whose share card downloads the image and sets it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperOpensWallpaperActivityWhichSetsTheDeviceWallpaper() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        routes.put("/mainassets/images/trending_wallpapers/blue%20sky.png",
                new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        WallpaperActivity wallpaper = openWallpaper();
        wallpaper.findViewById(R.id.ll_share).performClick();
        await(() -> "Wallpaper Set Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(png.size(), new File(appFolder, "blue%20sky.png").length());
        assertEquals(8, WallpaperShadow.bitmap.getWidth());
        assertEquals(View.INVISIBLE, wallpaper.findViewById(R.id.ll_share).getVisibility());
    }

    @Test
    public void failedWallpaperDownloadBringsTheShareCardBack() throws Exception {
        routes.put("/mainassets/images/trending_wallpapers/blue%20sky.png",
                new MockResponse().setResponseCode(404).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        WallpaperActivity wallpaper = openWallpaper();
        View share = wallpaper.findViewById(R.id.ll_share);
        View donut = wallpaper.findViewById(R.id.cv_progress);
        share.performClick();
        await(() -> share.getVisibility() == View.GONE && donut.getVisibility() == View.VISIBLE);
        await(() -> share.getVisibility() == View.VISIBLE && donut.getVisibility() == View.GONE);
        assertFalse(new File(appFolder, "blue%20sky.png").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private WallpaperActivity openWallpaper() throws Exception {
        TodayActivity today = openToday();
        row(today, R.id.rv_wallpaper, 0).performClick();
        Intent open = shadowOf(today).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(base + "mainassets/images/trending_wallpapers/blue%20sky.png", open.getStringExtra("wallpaper"));
        return Robolectric.buildActivity(WallpaperActivity.class, open).setup().get();
    }

    /** TodayActivity launched by the host, with the settings HomeActivity would have read. */
    private TodayActivity openToday() throws Exception {
        TodayActivity today = Robolectric.buildActivity(TodayActivity.class).setup().get();
        await(() -> today.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE
                || today.findViewById(R.id.ll_errorInfo).getVisibility() == View.VISIBLE);
        return today;
    }

    private int count(String path) {
        return Collections.frequency(paths, path);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View row(Activity activity, int id, int position) {
        idle();
        return list(activity, id).findViewHolderForAdapterPosition(position).itemView;
    }

    private static MediaPlayer player(TodayActivity today) {
        try {
            Field field = TodayActivity.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            return (MediaPlayer) field.get(today);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertPlaying(TodayActivity today, File file) {
        ShadowMediaPlayer shadow = shadowOf(player(today));
        assertEquals(DataSource.toDataSource(file.getPath()), shadow.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        idle();
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks
     * (android.app.wallpaper.WallpaperDescription), so WallpaperManager cannot load with it; this
     * one only records the bitmap set as the wallpaper.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        static Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            bitmap = fullImage;
            return 1;
        }
    }
}
