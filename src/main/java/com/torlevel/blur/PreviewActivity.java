/*
 * Takes a file path from the "url" extra and sets up the embedded JZ player with it in normal
 * window mode. Glide loads a frame of the file as the thumbnail, and playback starts at once. Each
 * share button sends one ACTION_SEND intent with a FileProvider content URI, aimed at a fixed app
 * package or, for the last button, shown in a chooser. Back is offered to the player first, and
 * pausing the screen releases all videos.
 */
package com.torlevel.blur;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.videostatus.photovideomaker.R;

import java.io.File;

/**
 * Plays the exported video of the "url" extra and shares it to WhatsApp, Facebook, Instagram or
 * any app.
 */
public class PreviewActivity extends BaseActivity {
    private String videoPath;

    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.img_wa)
    ImageView imgWa;
    @BindView(R.id.img_fa)
    ImageView imgFa;
    @BindView(R.id.img_insta)
    ImageView imgInsta;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Runs after setContentView, since the @BindView fields are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        txtTitle.setText("Preview");
        videoPath = getIntent().getStringExtra("url");
        videoplayer.setUp(videoPath, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        Glide.with(this).load(videoPath).into(videoplayer.thumbImageView);
        videoplayer.startVideo();
    }

    /**
     * packageName null lets the user choose the app.
     */
    private void shareVideo(String packageName) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // getUriForFile throws when the file lies outside the provider's configured paths or
            // the authority does not match; the catch below turns that into the toast.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.videostatus.photovideomaker.provider", new File(videoPath)));
            shareIntent.setType("video/*");
            if (packageName != null) {
                // If that app is not installed, startActivity throws ActivityNotFoundException,
                // which the same catch handles.
                shareIntent.setPackage(packageName);
                startActivity(shareIntent);
            } else {
                startActivity(Intent.createChooser(shareIntent, "Share video"));
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, for example to leave full
        // screen; the activity then stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback once the screen is no longer in front.
        JZVideoPlayer.releaseAllVideos();
    }

    @OnClick({R.id.img_wa, R.id.img_fa, R.id.img_insta, R.id.img_more, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_wa:
                shareVideo("com.whatsapp");
                break;
            case R.id.img_fa:
                shareVideo("com.facebook.katana");
                break;
            case R.id.img_insta:
                shareVideo("com.instagram.android");
                break;
            case R.id.img_more:
                shareVideo(null);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
