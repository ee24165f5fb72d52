/*
 * Builds MediaPageFragment pages with saved false from a list of paths.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page in view, so each page's onPause,
 * which releases all videos, runs as the user swipes away.
 */
package com.torlevel.blur.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per status video; each page's action saves the video.
 */
public class MediaSliderAdapter extends FragmentStatePagerAdapter {
    protected List<String> paths;

    public MediaSliderAdapter(FragmentManager fragmentManager, List<String> paths, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.paths = paths;
    }

    @Override
    public Fragment getItem(int position) {
        return MediaPageFragment.newInstance(paths.get(position), false);
    }

    @Override
    public int getCount() {
        return paths.size();
    }
}
