/*
 * Wires PreviewActivity's views and click handling to an inflated layout, for ButterKnife. The
 * constructor looks up each required view by id and stores it in the target's field. For the five
 * image buttons it also keeps its own reference and installs a DebouncingOnClickListener that
 * forwards to target.onViewClicked. unbind() may run at most once after construction: it nulls the
 * target's view fields, detaches the listeners and drops the kept references.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.videostatus.photovideomaker.R;

public class PreviewActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and cleared by unbind().
     */
    private PreviewActivity target;
    /**
     * Kept only so unbind() can detach the listener; the same holds for the other button fields
     * below.
     */
    private View waButton;
    private View faButton;
    private View instaButton;
    private View moreButton;
    private View backButton;

    public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent from source or
        // the view is not a JZVideoPlayerStandard, so a layout mismatch fails at bind time rather
        // than later.
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
        View iconWa = Utils.findRequiredView(source, R.id.img_wa, "field 'imgWa' and method 'onViewClicked'");
        target.imgWa = Utils.castView(iconWa, R.id.img_wa, "field 'imgWa'", ImageView.class);
        waButton = iconWa;
        // Each button forwards to the same onViewClicked, which must tell the buttons apart by the
        // clicked view's id.
        iconWa.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View iconFacebook = Utils.findRequiredView(source, R.id.img_fa, "field 'imgFa' and method 'onViewClicked'");
        target.imgFa = Utils.castView(iconFacebook, R.id.img_fa, "field 'imgFa'", ImageView.class);
        faButton = iconFacebook;
        iconFacebook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View iconInsta = Utils.findRequiredView(source, R.id.img_insta, "field 'imgInsta' and method 'onViewClicked'");
        target.imgInsta = Utils.castView(iconInsta, R.id.img_insta, "field 'imgInsta'", ImageView.class);
        instaButton = iconInsta;
        iconInsta.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View iconMore = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onViewClicked'");
        target.imgMore = Utils.castView(iconMore, R.id.img_more, "field 'imgMore'", ImageView.class);
        moreButton = iconMore;
        iconMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View iconBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(iconBack, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backButton = iconBack;
        iconBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PreviewActivity target = this.target;
        // Guards against double unbinding; clearing this.target first makes any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoplayer = null;
        target.imgWa = null;
        target.imgFa = null;
        target.imgInsta = null;
        target.imgMore = null;
        target.ivBack = null;
        target.txtTitle = null;

        // Listeners are removed so the anonymous classes, which capture target, no longer hold the
        // activity through the views.
        waButton.setOnClickListener(null);
        waButton = null;
        faButton.setOnClickListener(null);
        faButton = null;
        instaButton.setOnClickListener(null);
        instaButton = null;
        moreButton.setOnClickListener(null);
        moreButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
