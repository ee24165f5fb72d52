/*
 * Gives the same pages as MediaSliderAdapter over the inherited paths list, but each
 * MediaPageFragment gets saved true, so its button shares the file instead of saving it.
 */
package com.torlevel.blur;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torlevel.blur.adapter.MediaPageFragment;
import com.torlevel.blur.adapter.MediaSliderAdapter;

import java.util.List;

/**
 * One page per saved or exported file, image or video; each page's action shares the file.
 */
public class StoryPagerAdapter extends MediaSliderAdapter {

    public StoryPagerAdapter(FragmentManager fragmentManager, List<String> paths, Context context) {
        super(fragmentManager, paths, context);
    }

    @Override
    public Fragment getItem(int position) {
        return MediaPageFragment.newInstance(paths.get(position), true);
    }
}
