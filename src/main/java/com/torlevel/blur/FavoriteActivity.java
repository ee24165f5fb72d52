/*
 * Shows one favorite video. The Intent's "videoInfo" JSON is parsed into a FavoriteVideo, and its
 * videoId is used to reload the stored record from the FavoriteDao; that record drives the heart
 * icon, the player and its thumbnail. The DAO is opened in initContent and closed in onDestroy, so
 * every database call falls between the two. Tapping the heart writes the new flag to the DAO and
 * copies it onto currentVideo. The add-picture button passes the title and file name to
 * PhotoVideoActivity through static AppConfig fields. The ad view and playback follow the pause,
 * resume and destroy callbacks.
 */
package com.torlevel.blur;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.torlevel.blur.Constants.FavoriteDao;
import com.torlevel.blur.model.favorite.FavoriteVideo;
import com.videostatus.photovideomaker.R;

public class FavoriteActivity extends BaseActivity {
    /**
     * Record reloaded from the DAO in initContent. It stays null when the Intent has no extras,
     * yet both click handlers read it.
     */
    private FavoriteVideo currentVideo;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_addpic)
    LinearLayout llAddpic;
    @BindView(R.id.img_isFav)
    ImageView imgIsFav;
    /**
     * Opened in initContent and closed in onDestroy. findVideo and setFavorite need it open.
     */
    private FavoriteDao favDao;
    private AdView adView;

    private void initAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press itself, so the activity stays open
        // in that case.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // Binding must come before initContent, which uses txtTitle, imgIsFav, videoplayer and
        // llAddpic.
        ButterKnife.bind(this);


        initContent();

    }
    private void initContent() {
        initAd();
        favDao = new FavoriteDao(this);
        // open has to run before findVideo below and before setFavorite in the heart click
        // handler.
        favDao.open();
        if (getIntent().getExtras() != null) {
            String videoInfo = getIntent().getStringExtra("videoInfo");
            // Only the videoId of this parsed object is used afterwards.
            currentVideo = new Gson().fromJson(videoInfo, FavoriteVideo.class);
            txtTitle.setText("Favorite");

            // Reload the stored record to get the current favorite state
            currentVideo = favDao.findVideo(currentVideo.videoId);
            // A flag of 1 shows the filled heart; any other value shows the empty one.
            if(currentVideo.favorite==1){
                Glide.with(this)
                        .load(R.drawable.img_fav)
                        .into(imgIsFav);
            } else Glide.with(this)
                    .load(R.drawable.ic_no_fav)
                    .into(imgIsFav);

            videoplayer.setUp(currentVideo.videoUrl,
                    JZVideoPlayer.SCREEN_WINDOW_NORMAL, currentVideo.title);

            Glide.with(this)
                    .load(currentVideo.thumbnailUrl)
                    .into(videoplayer.thumbImageView);
            // Set through the JZVideoPlayer class rather than this player instance, before
            // playback starts.
            JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
            videoplayer.startVideo();
        }

        // On press the button shrinks to 0.8 of its size over 50 ms, and it springs back over 50
        // ms on release.
        PushDownAnim builder = PushDownAnim.setPushDownAnimTo(llAddpic);
        builder.setScale(0.8f);
        builder.setDurationPush(50L);
        builder.setDurationRelease(50L);
        builder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The static AppConfig fields carry the title and file name to PhotoVideoActivity.
                // This screen finishes after starting it.
                AppConfig.videoTitle =  currentVideo.title;
                // Takes fileUrl from its last '/' onward, so for a fileUrl ending in /clips/a.mp4
                // the value is "/a.mp4".
                AppConfig.videoFileName = currentVideo.fileUrl.substring(currentVideo.fileUrl.lastIndexOf('/'));
                Intent intent = new Intent(FavoriteActivity.this, PhotoVideoActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player whenever the screen leaves the foreground; onResume does not start
        // it again.
        JZVideoPlayer.releaseAllVideos();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (favDao != null) {
            favDao.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @OnClick({R.id.iv_back, R.id.img_isFav})
    public void onViewClicked(View view) {
        // One handler serves both bound views, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.img_isFav:
               // Flips the flag. The DAO row is updated by id, then the in-memory copy and the
               // icon are changed so that the next tap reads the new state.
               if(currentVideo.favorite==1){
                    favDao.setFavorite(currentVideo.id,0);
                    currentVideo.favorite = 0;
                    Glide.with(this)
                            .load(R.drawable.ic_no_fav)
                            .into(imgIsFav);
                }else {
                    favDao.setFavorite(currentVideo.id,1);
                    currentVideo.favorite = 1;
                    Glide.with(this)
                            .load(R.drawable.img_fav)
                            .into(imgIsFav);
                }
                break;
        }
    }
}
