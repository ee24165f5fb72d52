/*
 * Backs a ViewPager with plain inflated views instead of fragments. Each page is an
 * item_media_page view filled by MediaPageFragment.bindPage with saved false, so its button
 * downloads the file. instantiateItem returns the view itself as the page key, so isViewFromObject
 * compares by identity and destroyItem removes that view.
 */
package com.torlevel.blur.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.videostatus.photovideomaker.R;

import java.util.List;

/**
 * One page per status image; each page's action saves the image.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private List<String> paths;
    private Context context;

    public ImagePagerAdapter(List<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_media_page, container, false);
        MediaPageFragment.bindPage(page, paths.get(position), false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
