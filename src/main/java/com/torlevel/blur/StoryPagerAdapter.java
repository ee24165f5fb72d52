package com.torlevel.blur;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torlevel.blur.HDELA.MediaPageFragment;

import java.util.List;

/**
 * One page per saved or exported file, image or video; each page's action shares the file.
 */
public class StoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> paths;

    public StoryPagerAdapter(FragmentManager fragmentManager, List<String> paths, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.paths = paths;
    }

    @Override
    public Fragment getItem(int position) {
        return MediaPageFragment.newInstance(paths.get(position), true);
    }

    @Override
    public int getCount() {
        return paths.size();
    }
}
