/*
 * Sets AppConfig.language from a stored value before the list fragment is created, then hosts one
 * VideoListFragment in fl_video_list. Back goes to the video player first.
 */
package com.torlevel.blur;

import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;

import com.videostatus.photovideomaker.R;

/**
 * Shows the short videos of the language chosen in LanguageActivity.
 */
public class VideoListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // The language LanguageAdapter saved is sent as message.lang.
        AppConfig.language = adHelper.getString("imageselection");
        // After rotation or restore, the FragmentManager brings back the existing fragment, so
        // adding it only on a fresh start avoids stacking two lists.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_video_list, new VideoListFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
