/*
 * Shows a vertical pager of videos fetched from a remote API and plays whichever item is on
 * screen. onViewCreated runs setupViews, which requests the first page; scrolling then marks the
 * first fully visible item as current in AppConfig.currentPosition and starts the most visible
 * item's player. When the current item is the last one, another page is requested and appended. A
 * Handler polls the bound player's position every 100 ms until it passes 5 seconds. The detach
 * listener and the lifecycle callbacks release players as items leave the screen or the fragment
 * leaves the foreground.
 */
package com.torlevel.blur;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.torlevel.blur.api.ServiceFactory;
import com.torlevel.blur.api.VideoApi;
import com.torlevel.blur.cn.jzvd.JZVideoPlayerStandard;
import com.torlevel.blur.model.video.VideoItem;
import com.torlevel.blur.data.model.VideoResponse;
import com.torlevel.blur.utils.ApiConstants;
import com.videostatus.photovideomaker.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListFragment extends Fragment
{

    /**
     * Set in setupViews; autoPlayVisibleVideo and bindCurrentPlayer look up item views through it
     * by adapter position.
     */
    private RecyclerViewPager videoPager;

    private VideoAdapter adapter;

    /**
     * The adapter shows this same list. loadVideos clears and refills it, loadMore appends to it,
     * and the scroll listener compares its size with the current position to detect the last item.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();

    /**
     * Player inside the item at AppConfig.currentPosition, taken by bindCurrentPlayer; onStop and
     * onDestroy cancel its progress timer and release it.
     */
    private JZVideoPlayer currentPlayer;

    private Call<VideoResponse> currentCall;

    /**
     * Non-null, together with progressRunnable, only while a position check is pending; every
     * place that stops polling removes the callback and then nulls both fields.
     */
    private Handler handler = null;
    private int page = 1;

    /**
     * True from the start of loadMore until its callback runs. While it is true, onScrolled
     * returns at once, so scrolling neither changes the current position nor sends another page
     * request.
     */
    private boolean loading = false;

    private int itemCount;
    private Runnable progressRunnable = null;

    private View rootView;
    private AppHelper prefsHelper;
    private RelativeLayout overlayLayout;
    private ImageView tapImage;
    private Animation tapAnimation;


    /**
     * Treats the first fully visible item as current, starts playback there, and asks for another
     * page when that item is the last one in the list.
     */
    class ScrollListener extends RecyclerView.OnScrollListener
    {

        final VideoListFragment outerFragment;

        ScrollListener(VideoListFragment fragment)
        {
            this.outerFragment = fragment;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {

            if (loading) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);

            // Gives NO_POSITION while no item is fully on screen, and then nothing is switched.
            int pos = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

            if (pos != RecyclerView.NO_POSITION) {
                // current playing position

                AppConfig.currentPosition = pos;
                // Starts the most visible item's player, then points currentPlayer and the
                // progress poll at the item at currentPosition. Exceptions from either, such as a
                // missing view holder, are printed, and scrolling goes on.
                try {
                    outerFragment.autoPlayVisibleVideo();
                    outerFragment.bindCurrentPlayer();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Example: with 10 videos, settling on position 9 calls loadMore, which appends
                // the next batch after item 9.
                if (outerFragment.videos.size() - 1 == pos && !outerFragment.loading) {
                    // reached the last item, load more
                    outerFragment.loadMore(outerFragment.page, false);
                }

                if (pos == 1) {
                    AppPrefs.getInstance().getBoolean(AppPrefs.getInstance().tipKey);
                }

            } else {
                if (pos != RecyclerView.NO_POSITION) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        }
    }

    /**
     * Releases all players when a detached item view holds the player that is currently playing,
     * so playback does not go on from an item that has scrolled away.
     */
    class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener
    {

        ChildAttachListener(VideoListFragment fragment)
        {

        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

            View videoPlayer = view.findViewById(R.id.videoPlayer);
            // Only handles views that have a videoPlayer container while getCurrentJzvd() returns a player.
            if (videoPlayer == null || JZVideoPlayerManager.getCurrentJzvd() == null) {

                return;
            }

            JZVideoPlayer videoPlayerView = JZVideoPlayerManager.getCurrentJzvd();

            // Acts only when the current player is a direct child of this item's videoPlayer view;
            // a player belonging to another item gives -1.
            if (((ViewGroup)videoPlayer).indexOfChild(videoPlayerView) != -1) {

                // A paused or finished player in the detached item is left alone.
                if (videoPlayerView.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        }

        @Override
        public void onChildViewAttachedToWindow(View view) {

        }
    }

    /**
     * Replaces any running progress poll with a new one on the player at
     * AppConfig.currentPosition. The old callback must be removed first, because
     * pollPlaybackPosition overwrites handler and progressRunnable and a leftover callback would
     * keep rescheduling itself.
     */
    private void bindCurrentPlayer()
    {
        View v = videoPager.findViewHolderForAdapterPosition(AppConfig.currentPosition).itemView;
        if (v != null) {
            currentPlayer = v.findViewById(R.id.videoPlayer);
            if (handler != null && progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
                handler = null;
                progressRunnable = null;
            }

            pollPlaybackPosition(currentPlayer);
        }
    }

    /**
     * Checks the player's position every 100 ms and builds a new Handler and Runnable each round.
     * Once playback passes 5000 ms it stops rescheduling, and it clears the fields only when the
     * list is not empty. Example: at 4900 ms another check is scheduled; at 5100 ms polling ends.
     */
    private void pollPlaybackPosition(final JZVideoPlayer player)
    {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, here the main thread.
        handler = new Handler();

        progressRunnable = new Runnable() {
            @Override
            public void run()
            {
                long position = player.getCurrentPositionWhenPlaying();
                if (position > 5000) {
                    if (videos != null) {
                        if (videos.size() > 0) {
                            handler.removeCallbacks(progressRunnable);
                            handler = null;
                            progressRunnable = null;
                        }
                    }
                } else {
                    pollPlaybackPosition(player);
                }
            }
        };

        handler.postDelayed(progressRunnable, 100);
    }

    /**
     * Sends fetchMoreVideos with the same request body as loadVideos and appends the returned
     * items. The page and forward arguments are not read. loading stays set until the callback
     * clears it, whether the request succeeds, gets an HTTP error or fails.
     */
    private void loadMore(int page, final boolean forward)
    {
        loading = true;

        videoApi = ServiceFactory.getInstance().create(VideoApi.class);
        JsonObject jsonObject = new JsonObject();

        try {
            // Keeps only the text from the first '{' to the last '}' of ApiConstants.jsonData,
            // then writes the current AppConfig.language into message.lang when that key exists.
            String jsonString = ApiConstants.jsonData.substring(ApiConstants.jsonData.indexOf("{"), ApiConstants.jsonData.lastIndexOf("}") + 1);
            JSONObject json = new JSONObject(jsonString);
            if (json.has("message")) {
                JSONObject message = json.getJSONObject("message");
                if (message.has("lang")) {
                    message.put("lang", AppConfig.language);
                }
            }
            JsonParser parser=new JsonParser();
            // Converted into a Gson JsonObject for the API call; if the parsing above throws, the
            // empty JsonObject from before the try is sent.
            jsonObject=(JsonObject) parser.parse(json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        currentCall = videoApi.fetchMoreVideos(jsonObject);
        // currentCall is overwritten each time, so it always refers to the most recent request.
        if (!currentCall.isExecuted()) {
            currentCall.enqueue(new Callback<VideoResponse>()
            {
                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    loading = false;
                }

                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {

                    if (response.isSuccessful()) {
                        VideoResponse msg = response.body();
                        // Appends after the current last item, so the item being watched keeps
                        // its position.
                        videos.addAll(msg.data.items);

                        adapter.notifyDataSetChanged();
                        itemCount = videos.size();
                    }
                    loading = false;
                }
            });
        }
    }

    private void setupViews()
    {
        prefsHelper = new AppHelper(getActivity());
        // Must run before any AppPrefs read, such as the tip flag read in onScrolled.
        AppPrefs.getInstance().initPrefs();
        if(prefsHelper.getBoolean("isFirst")!=true)

        {
            // Stored before the overlay appears, so the tap hint is shown only once across
            // launches.
            prefsHelper.putBoolean("isFirst",true);
            overlayLayout=rootView.findViewById(R.id.rl_showview);
            tapImage=rootView.findViewById(R.id.img_tap);
            overlayLayout.setVisibility(View.VISIBLE);
            tapAnimation=AnimationUtils.loadAnimation(getActivity(),R.anim.fade_translate);
            tapImage.startAnimation(tapAnimation);
            Handler handler = new Handler();
            // Hides the hint overlay 2000 ms after it appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overlayLayout.setVisibility(View.GONE);
                }
            }, 2000);

        }
        videoPager = rootView.findViewById(R.id.recyclerVideos);

        // Sets the layout manager and adapter before the listeners are added, so the
        // LinearLayoutManager casts in onScrolled and autoPlayVisibleVideo hold.
        loadVideos();

        videoPager.addOnScrollListener(new ScrollListener(this));
        videoPager.addOnChildAttachStateChangeListener(new ChildAttachListener(this));
    }

    /**
     * For each visible item, measures how much of it lies inside the pager's on-screen rectangle,
     * as a percent of the item's height. It then starts the player of the item with the largest
     * share, unless that player is already playing.
     */
    private void autoPlayVisibleVideo()
    {

        LinearLayoutManager layoutManager = (LinearLayoutManager) videoPager.getLayoutManager();

        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();

        Rect visibleRect = new Rect();
        videoPager.getGlobalVisibleRect(visibleRect);


        HashMap<Integer, Integer> rectMap = new HashMap<>();
        int adapterPosition;
        // find visible item holder
        for (adapterPosition = firstItemPosition; adapterPosition            <= lastItemPosition; adapterPosition++) {
            Rect itemRect = new Rect();
            View child = layoutManager.findViewByPosition(adapterPosition);
            // A missing view ends the whole pass, so no player is started this time.
            if (child == null) {
                Log.d("VideoListFragment", "item view is null while auto play while scroll state idle");
                return;
            }
            child.getGlobalVisibleRect(itemRect);

            int visibleAreaPercent = -1;
            // An item reaching past the pager's bottom is measured from its top to the pager
            // bottom; any other item from the pager top to its bottom. Example: pager 0 to 1000
            // and an item 1200 high starting at 600 give (1000 - 600) * 100 / 1200 = 33.
            if (itemRect.bottom >= visibleRect.bottom) {

                int visibleHeight = visibleRect.bottom - itemRect.top;
                visibleAreaPercent = visibleHeight * 100 / layoutManager.findViewByPosition(adapterPosition).getHeight();
            } else {

                int visibleHeight = itemRect.bottom - visibleRect.top;
                visibleAreaPercent = visibleHeight * 100 / layoutManager.findViewByPosition(adapterPosition).getHeight();

            }

            // Capped because the second formula can exceed the item's height. Example: an item
            // from 200 to 800 (height 600) under pager top 0 gives 800 * 100 / 600 = 133, stored
            // as 100.
            if (visibleAreaPercent > 100) {
                visibleAreaPercent = 100;
            }

            rectMap.put(adapterPosition, visibleAreaPercent);
        }

        if (rectMap.size() > 0) {
            // The most visible item; of equals, the first.
            int maxVisibleIndex = firstItemPosition;
            for (int position : rectMap.keySet()) {
                if (rectMap.get(position) > rectMap.get(maxVisibleIndex)) {
                    maxVisibleIndex = position;
                }
            }

            View child = videoPager.findViewHolderForAdapterPosition(maxVisibleIndex).itemView;

            if (child != null) {
                final JZVideoPlayerStandard player= 
                        child.findViewById(R.id.videoPlayer);
                if (player != null) {
                    // Skipped when the player is already playing, so a playing player is not
                    // restarted.
                    if (player.currentState != JZVideoPlayer.CURRENT_STATE_PLAYING) {

                        player.startVideo();
                        // Keeps the thumbnail visible until progress reaches 1, so the cover stays
                        // up until playback has visibly started.
                        player.setOnProgressListener(new JZVideoPlayerStandard.OnProgressListener() {
                            @Override
                            public void onProgress(int progress) {
                                player.setThumbUiVisiblity(progress < 1 ? View.VISIBLE : View.INVISIBLE);
                            }
                        });

                    }
                }
            }
        }

    }

    /**
     * Shared by loadVideos and loadMore; each one recreates it from ServiceFactory before sending.
     */
    private VideoApi videoApi;
    /**
     * Builds the adapter over the shared list, sets up the pager, then requests the first page
     * with the language-adjusted body. A successful reply replaces the whole list.
     */
    private void loadVideos()
    {

        adapter = new VideoAdapter(getActivity(), videos);
        videoPager.setLayoutManager(new LinearLayoutManager(getActivity()));
        videoPager.setItemAnimator(new DefaultItemAnimator());
        videoPager.setAdapter(adapter);

        videoApi = ServiceFactory.getInstance().create(VideoApi.class);
        JsonObject jsonObject = new JsonObject();

        try {
            String jsonString = ApiConstants.jsonData.substring(ApiConstants.jsonData.indexOf("{"), ApiConstants.jsonData.lastIndexOf("}") + 1);
            JSONObject json = new JSONObject(jsonString);
            if (json.has("message")) {
                JSONObject message = json.getJSONObject("message");
                if (message.has("lang")) {
                    message.put("lang", AppConfig.language);
                }
            }
            JsonParser parser=new JsonParser();
            jsonObject=(JsonObject) parser.parse(json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        currentCall = videoApi.fetchVideos(jsonObject);

        currentCall.enqueue(new Callback<VideoResponse>()
        {
            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t)
            {
                // On failure the list is left as it was, and the request is not sent again.
                Log.d("VideoListFragment", "onFailure: " + t.getMessage());
            }

            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response)
            {

                if (response.isSuccessful()) {
                    VideoResponse msg = response.body();



                    // The first page replaces what a previous view of this fragment loaded.
                    videos.clear();
                    videos.addAll(msg.data.items);
                    adapter.notifyDataSetChanged();

                    itemCount = videos.size();
                }

            }
        });
    }

    /**
     * Releases the bound player and stops the progress poll once the fragment is no longer
     * visible. onPause has already run by this point and released every JZVideoPlayer.
     */
    @Override
    public void onStop()
    {
        super.onStop();

        if (currentPlayer != null) {
            currentPlayer.cancelProgressTimer();
            currentPlayer.release();
        }

        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            handler = null;
            progressRunnable = null;
        }


    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState)
    {

        super.onViewCreated(v, savedInstanceState);
        // setupViews looks up views through rootView, which onCreateView has already set.
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Kept in a field because setupViews finds its views through it rather than through the
        // view passed to onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (currentPlayer != null) {
            currentPlayer.cancelProgressTimer();
            currentPlayer.release();
        }

        // Same cleanup as in onStop.
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            handler = null;
            progressRunnable = null;
        }
    }

    @Override
    public void onPause()
    {

        super.onPause();
        // Stops every JZVideoPlayer, including ones not bound to currentPlayer, whenever the
        // fragment leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
