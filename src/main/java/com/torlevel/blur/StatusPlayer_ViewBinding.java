/*
 * Connects StatusPlayer's toolbar, title, player, progress donut, back icon and share card to the
 * inflated layout for ButterKnife. The back icon and share card each get a
 * DebouncingOnClickListener forwarding to onViewClicked, whose id switch picks the action. Their
 * views are kept here so unbind() can remove those listeners. unbind() nulls every bound field and
 * throws if called twice.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.videostatus.photovideomaker.R;

public class StatusPlayer_ViewBinding implements Unbinder {
    private StatusPlayer target;
    private View backButton;
    private View shareButton;

    public StatusPlayer_ViewBinding(final StatusPlayer target, View source) {
        this.target = target;

        // ButterKnife puts the description string in its exception when the id is missing, naming
        // both the field and the method.
        View header = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(header, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backButton = header;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on
        // the main thread, so a fast double tap calls onViewClicked once.
        header.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
        View singleView = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
        target.llShare = Utils.castView(singleView, R.id.ll_share, "field 'llShare'", CardView.class);
        shareButton = singleView;
        singleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cvProgress = Utils.findRequiredViewAsType(source, R.id.cv_progress, "field 'cvProgress'", DonutProgress.class);
    }

    @Override
    public void unbind() {
        StatusPlayer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.txtTitle = null;
        target.toolbar = null;
        target.videoplayer = null;
        target.llShare = null;
        target.cvProgress = null;

        // Listeners are cleared before the references are dropped so the views stop calling into
        // the old activity.
        backButton.setOnClickListener(null);
        backButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;
    }
}
