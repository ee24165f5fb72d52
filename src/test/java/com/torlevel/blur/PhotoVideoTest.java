/*
 * Runs the photo-to-video flow end to end in Robolectric with native graphics, while ffmpeg and
 * ffprobe run as real host processes, so both must be on the path. Photos are written as tiny
 * solid bitmaps into the public DCIM and Pictures folders, the editor is opened through Home's
 * buttons, and waitFor alternates real sleeps with looper time so background rendering can finish.
 * Results are checked by probing durations and sampling pixels of the first frame. The
 * PhotoVideoApp singleton and AppDirectories' files carry over between tests, which is why setUp
 * deletes the stage-one output.
 */
package com.torlevel.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.torlevel.blur.model.SelectedItem;
import com.videostatus.photovideomaker.R;

import async.BackgroundTask;
import async.TaskExecutor;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The photo editor (PhotoVideoActivity) from Home's photo-video button, the two-stage
 * export (ExportActivity with ExportService, Debian's ffmpeg), PreviewActivity and the creations
 * list, and the drawer's upload screen (FavoriteActivity's "add photo" is ShortVideoTest's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoVideoTest {
    /**
     * The application singleton whose selectedItems list the editor fills.
     */
    private PhotoVideoApp app;

    @Before
    public void setUp() throws Exception {
        // Storage permissions are granted so Home and the editor reach their folders without a
        // request.
        TestHost.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app = PhotoVideoApp.getInstance();
        // Stage 1 writes without -y: a result left by an earlier test must not stop it.
        AppDirectories.watermarkedVideoFile.delete();
    }

    @Test
    public void editorRendersTheSelectedPhotosAndOpensTheExport() throws Exception {
        // Two photos: a red a.png under DCIM and a blue b.jpg under Pictures.
        makePhotos("a.png", "b.jpg");
        PhotoVideoActivity editor = openEditorFromHome(R.id.ll_photovideo);
        assertTrue(AppConfig.openAsVideo);
        RecyclerView grid = editor.findViewById(R.id.rv_photos);
        // The grid lists the photos of both folders.
        assertEquals(2, grid.getAdapter().getItemCount());

        // Tapping position 1 then 0 shows that order labels follow tap order, not grid position:
        // the second cell reads 1 and the first reads 2.
        tap(grid, 1);
        tap(grid, 0);
        assertEquals(2, app.selectedItems.size());
        assertEquals("1", orderLabel(grid, 1).getText().toString());
        assertEquals("2", orderLabel(grid, 0).getText().toString());

        // create shows a progress dialog while rendering runs, and the dialog is closed once
        // ExportActivity is started.
        editor.findViewById(R.id.txt_create).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent next = waitForStartedActivity(editor);
        assertEquals(ExportActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Two photos of 2 s each, in one video.
        assertEquals(4.0, duration(AppDirectories.videoFile), 0.2);
    }

    @Test
    public void exportWatermarksOverlaysAndOpensThePreview() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Home has copied the watermark by now; placeWatermark puts it where stage 1 reads it if
        // the paths differ.
        placeWatermark();
        makePhotos("a.png", "b.jpg");
        Intent exportIntent = renderInEditor(openEditor(home, R.id.ll_photovideo));

        // Stage 1 runs off the main thread: with the background thread busy, the screen is up first.
        CountDownLatch busy = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(new BackgroundTask<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    busy.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        });
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, exportIntent).setup().get();
        TextView stage = export.findViewById(R.id.txt_titProcess);
        assertEquals("Video Rendering...(1/2)", stage.getText().toString());
        // No service yet, because stage 1 has not run.
        assertNull(shadowOf(export).getNextStartedService());
        // Releasing the latch lets stage 1 write the watermarked video and then start the service.
        busy.countDown();
        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(export).getNextStartedService()) != null);
        assertTrue(AppDirectories.watermarkedVideoFile.exists());

        // Back during export shows a wait notice and leaves the screen running.
        export.onBackPressed();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", ((TextView) notice.findViewById(R.id.alertTitle)).getText().toString());
        assertFalse(export.isFinishing());
        notice.dismiss();

        assertEquals(ExportService.class.getName(), service[0].getComponent().getClassName());
        // The service needs the selected theme extra.
        assertNotNull(service[0].getStringExtra("selected_theme"));
        // Robolectric records started services without running them, so the test builds and starts
        // this one by hand with the captured intent.
        Robolectric.buildService(ExportService.class, service[0]).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video Exporting...(2/2)", stage.getText().toString());

        Intent preview = waitForStartedActivity(export);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The url extra holds the output path, which must sit in the second app folder with a name
        // of photovideo_ followed by digits.
        File output = new File(preview.getStringExtra("url"));
        File storyArt = new File(Environment.getExternalStorageDirectory(), export.getString(R.string.folder_name_two));
        assertEquals(storyArt, output.getParentFile());
        assertTrue(output.getName().matches("photovideo_\\d+\\.mp4"));
        assertEquals(4.0, duration(output), 0.2);
        // The watermark (asset appLogo.png) sits 5 px from the top right corner of the red photo.
        Bitmap frame = firstFrame(output);
        int logo = BitmapFactory.decodeStream(export.getAssets().open("appLogo.png")).getPixel(32, 32);
        // Logo pixel (32, 32) must appear at x = width - 5 - 32 and y = 5 + 32, since the logo
        // sits 5 px in from the right and from the top.
        assertColor(logo, frame.getPixel(frame.getWidth() - 5 - 32, 5 + 32));
        // The frame's centre keeps the first photo's red.
        assertColor(Color.RED, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        // Stage 2 keys the overlay's black out; its shape (asset overlay.png) shows at the top left.
        int shape = BitmapFactory.decodeStream(export.getAssets().open("overlay.png")).getPixel(32, 32);
        // The sampled overlay pixel must have luminance above 0.2, so it survives the black key
        // and the check below proves something.
        assertTrue(Integer.toHexString(shape), Color.luminance(shape) > 0.2f);
        assertColor(shape, frame.getPixel(32, 32));
        // ffmpeg's progress reached the bar through EventBus (4 s of the 28.2 s taken as full).
        assertEquals(14, ((NumberProgressBar) export.findViewById(R.id.pro_num)).getProgress(), 1);
        // On success both the intermediate video and the temp folder are removed and the screen
        // finishes.
        assertFalse(AppDirectories.watermarkedVideoFile.exists());
        assertFalse(AppDirectories.tempDirectory.exists());
        assertTrue(export.isFinishing());
    }

    /** Without the watermark stage 1 fails; the service still runs, stage 2 fails: the screen says so and closes. */
    @Test
    public void exportFailureSaysSoAndLeaves() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the watermark makes stage 1 fail, so no watermarked video appears, yet the
        // service is still started.
        AppDirectories.watermarkFile.delete();
        makePhotos("a.png");
        Intent exportIntent = renderInEditor(openEditor(home, R.id.ll_photovideo));

        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, exportIntent).setup().get();
        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(export).getNextStartedService()) != null);
        assertFalse(AppDirectories.watermarkedVideoFile.exists());
        Robolectric.buildService(ExportService.class, service[0]).create().startCommand(0, 1);
        // The failure path toasts and finishes the screen; no preview follows, and the stage-one
        // input video is left in place.
        waitFor(export::isFinishing);
        assertEquals("Video Export Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(export).getNextStartedActivity());
        assertTrue(AppDirectories.videoFile.exists());
    }

    @Test
    public void previewPlaysSharesAndTheVideoShowsUnderCreations() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Four zero bytes are no playable video, but preview only needs a path, so the player
        // stays in the preparing state.
        File video = new File(new File(Environment.getExternalStorageDirectory(),
                home.getString(R.string.folder_name_two)), "photovideo_1.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0});

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("url", video.getPath())).setup().get();
        JZVideoPlayerStandard player = preview.findViewById(R.id.videoplayer);
        assertEquals(video.getPath(), player.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);

        // The more button shares the file as a content URI of the app's provider, where external
        // storage maps to the external path segment.
        TestHost.tap(preview, preview.findViewById(R.id.img_more));
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.videostatus.photovideomaker.provider/external/"
                + home.getString(R.string.folder_name_two) + "/photovideo_1.mp4"), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        int[] buttons = {R.id.img_wa, R.id.img_fa, R.id.img_insta};
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            TestHost.tap(preview, preview.findViewById(buttons[i]));
            Intent toApp = shadowOf(preview).getNextStartedActivity();
            assertEquals(apps[i], toApp.getPackage());
            assertEquals("video/*", toApp.getType());
        }
        // An app that is not installed ends in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            TestHost.tap(preview, preview.findViewById(R.id.img_insta));
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(preview).getNextStartedActivity());
        } finally {
            // Turned off in finally so later taps still record their intents.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        TestHost.tap(preview, preview.findViewById(R.id.iv_back));
        assertTrue(preview.isFinishing());

        // The creations screen reads the second folder, which now holds one video, so the pager
        // ends with one page.
        home.findViewById(R.id.ll_creation).performClick();
        Intent creations = shadowOf(home).getNextStartedActivity();
        StoryVideoActivity story = Robolectric.buildActivity(StoryVideoActivity.class, creations).setup().get();
        final ViewPager pager = story.findViewById(R.id.vp_slider);
        waitFor(() -> pager.getAdapter().getCount() == 1);
    }

    @Test
    public void uploadFromTheDrawerShowsItsToolbarAndGoesBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The drawer's upload item opens UploadActivity, whose toolbar reads Upload and whose back
        // button finishes it.
        home.findViewById(R.id.ll_upload).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), next.getComponent().getClassName());

        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, upload.findViewById(R.id.toolbar).getVisibility());
        assertEquals("Upload", ((TextView) upload.findViewById(R.id.txt_title)).getText().toString());
        TestHost.tap(upload, upload.findViewById(R.id.iv_back));
        assertTrue(upload.isFinishing());
    }

    /**
     * Home's button starts with an empty selection; a tap selects, a second tap deselects, a
     * reopened editor keeps the selected item (so its tap deselects it), and create needs a
     * selection.
     */
    @Test
    public void editorSelectionCountsFollowTheTaps() throws Exception {
        makePhotos("a.png");
        // A leftover item is added before opening, so the video-maker button is seen to clear the
        // selection and set openAsVideo to false.
        app.addItem(new SelectedItem("/stale.png"));
        PhotoVideoActivity editor = openEditorFromHome(R.id.ll_videoMaker);
        assertFalse(AppConfig.openAsVideo);
        assertTrue(app.selectedItems.isEmpty());
        RecyclerView grid = editor.findViewById(R.id.rv_photos);

        // One tap selects with count 1 and shows the label; a second tap on the same cell removes
        // it, count back to 0 and the label gone.
        tap(grid, 0);
        SelectedItem photo = app.selectedItems.get(0);
        assertEquals(1, photo.count);
        assertEquals(View.VISIBLE, orderLabel(grid, 0).getVisibility());
        tap(grid, 0);
        assertTrue(app.selectedItems.isEmpty());
        assertEquals(0, photo.count);
        assertEquals(View.GONE, orderLabel(grid, 0).getVisibility());

        tap(grid, 0);
        // A new editor built without an intent still shows label 1, since the selection lives in
        // the shared singleton.
        PhotoVideoActivity again = Robolectric.buildActivity(PhotoVideoActivity.class).setup().get();
        RecyclerView againGrid = again.findViewById(R.id.rv_photos);
        waitFor(() -> againGrid.getAdapter().getItemCount() == 1);
        assertEquals("1", orderLabel(againGrid, 0).getText().toString());
        tap(againGrid, 0);
        assertTrue(app.selectedItems.isEmpty());
        assertEquals(0, photo.count);

        // create with an empty selection only toasts and starts no export.
        again.findViewById(R.id.txt_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** A selected ".jpg" that is no picture: ffmpeg fails at once rather than retry it, the editor stays. */
    @Test
    public void editorStaysWhenRenderingFails() throws Exception {
        // The second file keeps its .jpg name but holds text.
        File broken = makePhotos("a.png", "b.jpg")[1];
        Files.write(broken.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        PhotoVideoActivity editor = openEditorFromHome(R.id.ll_photovideo);
        tap(editor.findViewById(R.id.rv_photos), 0);
        tap(editor.findViewById(R.id.rv_photos), 1);

        editor.findViewById(R.id.txt_create).performClick();
        // ffmpeg fails, and the editor toasts, closes its dialog and starts nothing.
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Tiny photos, the first under DCIM, the second under Pictures. */
    private static File[] makePhotos(String... names) throws Exception {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            // 16x16 solid bitmaps, the first red and the rest blue; the format follows the
            // extension at quality 90, which PNG ignores.
            Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            File folder = Environment.getExternalStoragePublicDirectory(
                    i == 0 ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES);
            folder.mkdirs();
            files[i] = new File(folder, names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(names[i].endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return files;
    }

    /** HomeActivity.copyAssets writes watermark.png under this test's storage; stage 1 reads AppDirectories'. */
    private static void placeWatermark() throws Exception {
        File copied = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName + "/watermark.png");
        // Copies only when the two paths differ; rootFolder is made first because Files.copy does
        // not create parent folders.
        if (!copied.equals(AppDirectories.watermarkFile)) {
            AppDirectories.rootFolder.mkdirs();
            Files.copy(copied.toPath(), AppDirectories.watermarkFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private PhotoVideoActivity openEditorFromHome(int button) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return openEditor(home, button);
    }

    private PhotoVideoActivity openEditor(HomeActivity home, int button) throws Exception {
        home.findViewById(button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoVideoActivity.class.getName(), next.getComponent().getClassName());
        PhotoVideoActivity editor = Robolectric.buildActivity(PhotoVideoActivity.class, next).setup().get();
        final RecyclerView grid = editor.findViewById(R.id.rv_photos);
        // Waits until the adapter has items and each is bound as a child, so later taps find a
        // view holder at every position.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() == grid.getAdapter().getItemCount());
        return editor;
    }

    /** Selects every photo of the editor and creates the video; returns the intent of ExportActivity. */
    private Intent renderInEditor(PhotoVideoActivity editor) throws Exception {
        RecyclerView grid = editor.findViewById(R.id.rv_photos);
        // Iterates over children, which match the adapter's items once openEditor's wait has
        // passed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            tap(grid, i);
        }
        editor.findViewById(R.id.txt_create).performClick();
        return waitForStartedActivity(editor);
    }

    private static void tap(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for an unbound position, which would throw
        // here.
        click(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    /** ButterKnife's debouncing listeners take the next click only after the main looper ran. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView orderLabel(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_order);
    }

    private static Intent waitForStartedActivity(Activity activity) throws Exception {
        // The one-element array lets the lambda record the intent it found.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Idles the main looper until the condition holds; background work (ffmpeg) gets 60 s. */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Checks once before sleeping, then up to 600 rounds of 100 ms real sleep plus 100 ms of
        // looper time, about 60 s, before the assert fails.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 600 && !met; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    private static Bitmap firstFrame(File video) throws Exception {
        File png = new File(video.getParentFile(), "frame.png");
        // Writes the first frame as frame.png beside the video; -y overwrites an earlier one, and
        // a non-zero exit fails the test.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-i", video.getPath(),
                "-frames:v", "1", png.getPath()).start().waitFor());
        byte[] data = Files.readAllBytes(png.toPath());
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static void assertColor(int expected, int actual) {
        // Each channel must differ by less than 40 to allow for video compression.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    private static double duration(File video) throws Exception {
        // ffprobe prints only the container duration in seconds on one line, for example 4.000000,
        // which parses directly.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", video.getPath()).start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(probe.getInputStream()))) {
            return Double.parseDouble(out.readLine().trim());
        }
    }
}
