/*
 * Binds StoryVideoActivity's pager, back icon, title and toolbar for ButterKnife. Back-icon clicks
 * go through a debouncing listener to the no-argument onViewClicked, and unbind() undoes all of
 * it, throwing on a second call.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class StoryVideoActivity_ViewBinding implements Unbinder {
    private StoryVideoActivity target;
    private View backButton;

    public StoryVideoActivity_ViewBinding(final StoryVideoActivity target, View source) {
        this.target = target;

        target.vpSlider = Utils.findRequiredViewAsType(source, R.id.vp_slider, "field 'vpSlider'", ViewPager.class);
        View iconBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivClose' and method 'onViewClicked'");
        // castView throws IllegalStateException if the iv_back view is not an ImageView.
        target.ivClose = Utils.castView(iconBack, R.id.iv_back, "field 'ivClose'", ImageView.class);
        backButton = iconBack;
        iconBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The target method takes no view, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        StoryVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpSlider = null;
        target.ivClose = null;
        target.txtTitle = null;
        target.toolbar = null;

        // Removing the listener drops the captured target from the view.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
