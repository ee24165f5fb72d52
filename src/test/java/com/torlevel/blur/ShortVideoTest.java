/*
 * Runs the short-video screens end to end under Robolectric, against a loopback MockWebServer
 * whose dispatcher answers each path from a queue of canned responses. A test registers answers
 * with answer(), builds an activity, then alternates polling with idling the main looper through
 * waitFor and nextListRequest. That alternation is needed because replies arrive on worker threads
 * while the UI work they cause is posted to the main looper. Requests to list paths are also kept
 * in order, so tests can check the method, path and JSON body of each page fetch. setUp points
 * AppConfig.baseTiktok at the server, and tearDown restores ApiConstants.jsonData, releases
 * players and stops the server, so static state changed by one test does not reach the next.
 */
package com.torlevel.blur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlevel.blur.Constants.FavoriteDao;
import com.torlevel.blur.model.favorite.FavoriteVideo;
import com.torlevel.blur.utils.ApiConstants;
import com.videostatus.photovideomaker.R;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Short videos by language: LanguageActivity to VideoListActivity against a loopback
 * short-video server, the download-and-share button, FavoriteActivity, VideoSearchActivity and
 * BaseFragment's guard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortVideoTest {
    /**
     * Decoded once with flag 0 and served for /t.png and /p.png, so thumbnail and profile image
     * loads finish and their views get a non-null drawable.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Keyed by the full request path. It is a concurrent map because the dispatcher reads it on
     * server threads while the test thread writes it.
     */
    private final Map<String, Deque<MockResponse>> answers = new ConcurrentHashMap<>();
    /**
     * A blocking queue, so the test thread can wait for the next page fetch with a timeout.
     */
    private final LinkedBlockingQueue<RecordedRequest> listRequests = new LinkedBlockingQueue<>();
    /**
     * Captured when the instance is built, which JUnit does once per test method, so tearDown can
     * undo a test that rewrites the static template.
     */
    private final String jsonData = ApiConstants.jsonData;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        server = new MockWebServer();
        // Answers by path; the last answer of a path repeats. The list requests are kept in order.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The prefix matches both /videos.json and /videos-more.json. Image and /v/
                // download requests are not recorded, so nextListRequest only ever returns page
                // fetches.
                if (request.getPath().startsWith("/videos")) {
                    listRequests.add(request);
                }
                // The lookup uses the whole path, so a path with no registered answer, or with a
                // query string added, gets a 404.
                Deque<MockResponse> queue = answers.get(request.getPath());
                if (queue == null) {
                    return new MockResponse().setResponseCode(404);
                }
                // A response is only removed while more than one remains. For example, with [500,
                // page(D,E)] the first request takes the 500, and every later one peeks page(D,E),
                // so the queue never empties.
                return queue.size() > 1 ? queue.poll() : queue.peek();
            }
        });
        // Port 0 lets the system pick a free port. The base URL is only known after start, which
        // is why baseTiktok is set on the next line.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        AppConfig.baseTiktok = server.url("/").toString();
        // Registered for every test because page() points every thumbnail and profile image at
        // these two paths.
        answer("/t.png", new MockResponse().setBody(new Buffer().write(PNG)));
        answer("/p.png", new MockResponse().setBody(new Buffer().write(PNG)));
    }

    @After
    public void tearDown() throws Exception {
        ApiConstants.jsonData = jsonData;
        // Releases any player the list or favorite screens started, so the current player checked
        // with assertSame does not carry over into another test.
        JZVideoPlayer.releaseAllVideos();
        server.shutdown();
    }

    /**
     * Checks the language grid and that a tap stores the choice, opens the video list and finishes
     * the picker.
     */
    @Test
    public void languageTapSavesChoiceAndOpensShortVideos() throws Exception {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_language);
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View gujarati = list.findViewHolderForAdapterPosition(0).itemView;
        View hindi = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Gujarati", ((TextView) gujarati.findViewById(R.id.txt_lang)).getText().toString());
        // An equal top and a larger left prove the first two items sit in one row, so the span
        // count of 2 is really laid out.
        assertEquals(gujarati.getTop(), hindi.getTop());
        assertTrue(hindi.getLeft() > gujarati.getLeft());
        ImageView icon = hindi.findViewById(R.id.img_icon);
        // Icons load asynchronously, so the drawable can only be polled for, not checked at once.
        waitFor(() -> icon.getDrawable() != null);
        // The host has no VPN network at all: the screen stays open.
        assertFalse(activity.isFinishing());

        hindi.performClick();

        // A fresh AppHelper reads the values the activity stored under the keys imageselection and
        // islangSele.
        AppHelper prefs = new AppHelper(app);
        assertEquals("Hindi", prefs.getString("imageselection"));
        assertTrue(prefs.getBoolean("islangSele"));
        assertEquals(VideoListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The stored language must come back as message.lang in the POST body of the first page fetch.
     */
    @Test
    public void videoListPostsLanguageShowsVideosAndStartsThePlayer() throws Exception {
        answer("/videos.json", page("A", "B", "C"));
        new AppHelper(app).saveString("imageselection", "Marathi");

        // Stopping after start lets the hint's visibility be checked before resume and before its
        // delayed hide can run.
        ActivityController<VideoListActivity> controller = Robolectric.buildActivity(VideoListActivity.class).create().start();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.rl_showview).getVisibility());
        VideoListActivity activity = controller.resume().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerVideos);
        // The count alone is not enough, because a holder exists only after a layout pass binds
        // row 0.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);

        RecordedRequest request = nextListRequest();
        assertEquals("POST /videos.json HTTP/1.1", request.getRequestLine());
        // Comparing parsed objects makes the check ignore key order and whitespace in the body the
        // app sends.
        assertEquals(json("{\"message\":{\"lang\":\"Marathi\"}}"), json(request.getBody().readUtf8()));

        VideoAdapter.MyViewHolder row = (VideoAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("A", row.txtName.getText().toString());
        // Accepts 1k to 100k: a digit 1 to 9 with an optional second digit, or exactly 100. For
        // example, 7k and 42k match, while 0k and 101k fail.
        assertTrue(row.txtDuration.getText().toString().matches("([1-9][0-9]?|100)k"));
        waitFor(() -> row.imgProfile.getDrawable() != null && row.videoPlayer.thumbImageView.getDrawable() != null);
        assertEquals(url("A"), row.videoPlayer.getCurrentUrl());
        // The first row starts playing by itself: its player is preparing the row's URL and is the
        // manager's current player.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, row.videoPlayer.currentState);
        assertSame(row.videoPlayer, JZVideoPlayerManager.getCurrentJzvd());
        // The hint goes after 2000 ms and does not come back on the next visit.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_showview).getVisibility());
        activity.finish();
        // This instance is only created and started, never resumed, so a hidden hint here shows
        // the choice is remembered and not just timed out again.
        VideoListActivity again = Robolectric.buildActivity(VideoListActivity.class).create().start().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_showview).getVisibility());
    }

    /**
     * Covers loading more pages at the list end and retrying after a failed page.
     */
    @Test
    public void moreVideosGoAfterTheLastOneAndAFailedPageLetsPagingRetry() throws Exception {
        answer("/videos.json", page("A", "B", "C"));
        // The first more-request gets a 500, and every later one gets page(D,E).
        answer("/videos-more.json", new MockResponse().setResponseCode(500), page("D", "E"));
        new AppHelper(app).saveString("imageselection", "Tamil");
        RecyclerView list = Robolectric.buildActivity(VideoListActivity.class).setup().get().findViewById(R.id.recyclerVideos);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        nextListRequest();

        // Index 2 is the last of the three items, which is what sets off the more-request.
        list.scrollToPosition(2);
        RecordedRequest failed = nextListRequest();
        assertEquals("POST /videos-more.json HTTP/1.1", failed.getRequestLine());
        assertEquals(json("{\"message\":{\"lang\":\"Tamil\"}}"), json(failed.getBody().readUtf8()));
        // Once the failed page has cleared the loading flag, reaching the last video again fetches more.
        RecordedRequest retry = null;
        // Up to 25 rounds, each scrolling away from the last item and back with the looper idled,
        // then waiting 200 ms for a new list request.
        for (int i = 0; i < 25 && retry == null; i++) {
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollToPosition(2);
            shadowOf(Looper.getMainLooper()).idle();
            retry = listRequests.poll(200, TimeUnit.MILLISECONDS);
        }
        assertEquals("POST /videos-more.json HTTP/1.1", retry.getRequestLine());
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The order A to E shows the new page is appended after the items already shown.
        assertEquals(List.of("A", "B", "C", "D", "E"), names(list));
    }

    /** A view made anew for the same fragment (as on return from the back stack) shows the first page once. */
    @Test
    public void recreatedViewShowsTheFirstPageOnce() throws Exception {
        // The first view gets page(A,B). The recreated view's fetch gets page(C,D), as does any
        // later fetch under the repeat-last rule.
        answer("/videos.json", page("A", "B"), page("C", "D"));
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recyclerVideos)).getAdapter().getItemCount() == 2);
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(R.id.fl_video_list);
        // Detaching and attaching destroys and rebuilds the fragment's view while the fragment
        // lives on. commitNow makes each step finish before the next.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();

        RecyclerView list = activity.findViewById(R.id.recyclerVideos);
        waitFor(() -> names(list).contains("C"));
        // Exactly C and D, not A, B, C, D and not C, D twice, so the recreated list starts from
        // one fresh first page.
        assertEquals(List.of("C", "D"), names(list));
    }

    @Test
    public void failedFirstPageLeavesTheListEmpty() throws Exception {
        // The connection closes before any response, so the client sees an I/O failure rather than
        // an HTTP status.
        answer("/videos.json", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // Confirms the fetch went out before waiting for its failure to be handled.
        nextListRequest();
        // Gives the failure callback time to arrive from the network thread before the looper is
        // idled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerVideos)).getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void requestBodyIsTheTemplateBetweenItsBracesWithTheLanguageSet() throws Exception {
        answer("/videos.json", page("A", "B"));
        new AppHelper(app).saveString("imageselection", "Odia");
        // The template has text before the first brace and after the last one. The assertion
        // expects only the part between the braces, with message.lang set to Odia and the other
        // fields, such as limit and app, kept.
        ApiConstants.jsonData = "body = {\"message\":{\"lang\":\"en\",\"limit\":10},\"app\":{\"v\":2}};";
        Robolectric.buildActivity(VideoListActivity.class).setup();
        assertEquals(json("{\"message\":{\"lang\":\"Odia\",\"limit\":10},\"app\":{\"v\":2}}"),
                json(nextListRequest().getBody().readUtf8()));

        // A template whose message has no lang is sent as it is.
        ApiConstants.jsonData = "{\"message\":{\"limit\":10}}";
        Robolectric.buildActivity(VideoListActivity.class).setup();
        assertEquals(json("{\"message\":{\"limit\":10}}"), json(nextListRequest().getBody().readUtf8()));
    }

    /**
     * Covers saving and sharing while online, two downloads at once, and the offline toast.
     */
    @Test
    public void downloadButtonSavesTheVideoAndOpensTheShareChooserOnlyOnline() throws Exception {
        // The cast repeats 0 to 255 across 96 KiB, so a truncated or reordered file fails the byte
        // comparison.
        byte[] video = new byte[96 * 1024];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        answer("/videos.json", page("clip", "other"));
        // At 16 KiB per 50 ms, clip's 6 chunks take about 300 ms, while other's take about 1.2 s,
        // so clip's chooser is started first.
        answer("/v/clip.mp4", new MockResponse().setBody(new Buffer().write(video)).throttleBody(16 * 1024, 50, TimeUnit.MILLISECONDS));
        answer("/v/other.mp4", new MockResponse().setBody(new Buffer().write(video)).throttleBody(16 * 1024, 200, TimeUnit.MILLISECONDS));
        // The app folder is created before any download writes into it.
        new File(Environment.getExternalStorageDirectory(), AppConfig.folderName).mkdirs();
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerVideos);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        VideoAdapter.MyViewHolder row = (VideoAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(0);

        TestHost.tap(activity, row.imgDownload);
        // A second row's download, started before the first ends, shares its own file.
        VideoAdapter.MyViewHolder second = ((VideoAdapter) list.getAdapter()).onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(second, 1);
        second.imgDownload.performClick();
        // While clip downloads, the progress view shows and the download button is hidden.
        waitFor(() -> row.cvProgressShare.getVisibility() == View.VISIBLE && row.imgDownload.getVisibility() == View.GONE);
        Intent[] started = new Intent[2];
        // A one-element array slot lets the lambda store the intent it found, since a local
        // variable used in a lambda must be effectively final.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        File saved = new File(Environment.getExternalStorageDirectory(), "PhotoVideoMaker/storySaver/clip.mp4");
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        assertEquals(View.GONE, row.cvProgressShare.getVisibility());
        assertEquals(View.VISIBLE, row.imgDownload.getVisibility());
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        Intent share = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content Uri with this authority, not as a plain file path.
        assertEquals("com.videostatus.photovideomaker.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/PhotoVideoMaker/storySaver/clip.mp4"));
        waitFor(() -> (started[1] = shadowOf(activity).getNextStartedActivity()) != null);
        stream = ((Intent) started[1].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith("/PhotoVideoMaker/storySaver/other.mp4"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity check reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.tap(activity, row.imgDownload);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // An offline tap starts no chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Native graphics mode decodes drawables into real pixels, so icons can be told apart by
     * colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void favoriteScreenPlaysTheStoredVideoTogglesItAndOpensTheEditor() throws Exception {
        // Opening the DAO creates the schema in favorite.db before the raw insert writes to that
        // database directly.
        new FavoriteDao(app).open();
        SQLiteDatabase db = app.openOrCreateDatabase("favorite.db", Context.MODE_PRIVATE, null);
        db.execSQL("INSERT INTO favorite_video (videoId, title, videoUrl, thumbnailUrl, fileUrl, favorite) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{"v7", "Sunset", url("sunset"), server.url("/t.png").toString(), "http://127.0.0.1/files/sunset.mp4", 1});
        FavoriteVideo info = new FavoriteVideo();
        info.videoId = "v7";
        info.title = "Sunset";
        // The extra carries only the id and title, yet the player gets url("sunset"), so the
        // screen must read the rest from the stored row.
        Intent intent = new Intent(app, FavoriteActivity.class).putExtra("videoInfo", new Gson().toJson(info));

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        assertEquals("Favorite", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(url("sunset"), activity.videoplayer.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, activity.videoplayer.currentState);
        // Centre pixels are compared instead of drawable instances. The two must differ, or the
        // checks below would prove nothing.
        int filled = resourcePixel(R.drawable.img_fav);
        int empty = resourcePixel(R.drawable.ic_no_fav);
        assertTrue(filled != empty);
        waitFor(() -> iconPixel(activity.imgIsFav) == filled);

        activity.findViewById(R.id.img_isFav).performClick();
        // Each tap flips the stored flag, 1 to 0 and back to 1, and the icon follows it.
        assertEquals(0, favorite(db, "v7"));
        waitFor(() -> iconPixel(activity.imgIsFav) == empty);
        activity.findViewById(R.id.img_isFav).performClick();
        assertEquals(1, favorite(db, "v7"));
        waitFor(() -> iconPixel(activity.imgIsFav) == filled);

        activity.findViewById(R.id.ll_addpic).performClick();
        assertEquals("Sunset", AppConfig.videoTitle);
        // The expected name is the last path segment of fileUrl, including its leading slash.
        assertEquals("/sunset.mp4", AppConfig.videoFileName);
        assertEquals(PhotoVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchScreenCancelClearsTheTextAndBackLeaves() throws Exception {
        VideoSearchActivity activity = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("dance");

        TestHost.tap(activity, activity.findViewById(R.id.img_cancel));
        assertEquals("", search.getText().toString());
        // Lets work posted by the cancel tap run before the back tap.
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.tap(activity, activity.findViewById(R.id.img_back));
        assertTrue(activity.isFinishing());
    }

    /**
     * A BaseFragment added while no VPN is connected leaves its activity open. After a connected
     * TYPE_VPN network is registered, adding one finishes its activity.
     */
    @Test
    public void baseFragmentClosesItsScreenOnlyWhileAVpnIsConnected() throws Exception {
        FragmentActivity safe = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        safe.getSupportFragmentManager().beginTransaction().add(fragment, "base").commitNow();
        assertFalse(safe.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        FragmentActivity unsafe = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        unsafe.getSupportFragmentManager().beginTransaction().add(new BaseFragment(), "base").commitNow();
        assertTrue(unsafe.isFinishing());
    }

    /**
     * Replaces any earlier queue for the path. Responses are served in the given order, and the
     * last one repeats.
     */
    private void answer(String path, MockResponse... responses) {
        answers.put(path, new ArrayDeque<>(List.of(responses)));
    }

    /**
     * Gives the absolute URL /v/name.mp4, the same path the download answers are registered under.
     */
    private String url(String name) {
        return server.url("/v/" + name + ".mp4").toString();
    }

    /**
     * Builds {"data":{"items":[...]}} with a comma before every item but the first. For example,
     * page("A","B") yields two objects named A and B.
     */
    private MockResponse page(String... names) {
        StringBuilder items = new StringBuilder();
        for (String name : names) {
            items.append(items.length() == 0 ? "" : ",").append("{\"videoUrl\":\"").append(url(name))
                    .append("\",\"thumbnailUrl\":\"").append(server.url("/t.png"))
                    .append("\",\"profileImageUrl\":\"").append(server.url("/p.png"))
                    .append("\",\"name\":\"").append(name).append("\"}");
        }
        return new MockResponse().setBody("{\"data\":{\"items\":[" + items + "]}}");
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Binds every position into a new holder instead of reading laid-out rows, so items scrolled
     * off screen are counted too.
     */
    private static List<String> names(RecyclerView list) {
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VideoAdapter.MyViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            names.add(holder.txtName.getText().toString());
        }
        return names;
    }

    /**
     * Fails unless the row exists, then returns its stored favorite flag.
     */
    private static int favorite(SQLiteDatabase db, String videoId) {
        try (Cursor cursor = db.rawQuery("SELECT favorite FROM favorite_video WHERE videoId = ?", new String[]{videoId})) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(0);
        }
    }

    /**
     * Takes the centre pixel of the decoded resource, for comparison with iconPixel.
     */
    private int resourcePixel(int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(app.getResources(), id);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Returns 0 while the view has no bitmap drawable yet, such as before the icon has loaded.
     */
    private static int iconPixel(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Waits up to 200 × 25 ms, about 5 s, idling the main looper between polls, because a fetch
     * may only be sent after main-thread work runs.
     */
    private RecordedRequest nextListRequest() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            RecordedRequest request = listRequests.poll(25, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no list request");
    }

    /**
     * Checks once without sleeping, then up to 200 more times at 25 ms each, about 5 s, idling the
     * looper each time. It fails if the condition is never met.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
