/*
 * Connects FavoriteActivity's annotated fields to views found under source, and routes clicks on
 * the back and favorite views to onViewClicked. The constructor fills the fields and keeps the two
 * clickable views so unbind can detach their listeners. unbind nulls every field and may run only
 * once; a second call throws IllegalStateException.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.videostatus.photovideomaker.R;

public class FavoriteActivity_ViewBinding implements Unbinder {
    private FavoriteActivity target;

    private View backView;

    private View favoriteView;

    public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the quoted field when the id is absent
        // or the view has another type.
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so that unbind can remove this listener later.
        backView = view;
        // The debouncing listener drops clicks that follow each other too quickly. The view is
        // passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llAddpic = Utils.findRequiredViewAsType(source, R.id.ll_addpic, "field 'llAddpic'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_isFav, "field 'imgIsFav' and method 'onViewClicked'");
        target.imgIsFav = Utils.castView(view, R.id.img_isFav, "field 'imgIsFav'", ImageView.class);
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FavoriteActivity target = this.target;
        // target doubles as the bound flag and is null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoplayer = null;
        target.ivBack = null;
        target.txtTitle = null;
        target.toolbar = null;
        target.llAddpic = null;
        target.imgIsFav = null;

        backView.setOnClickListener(null);
        backView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
    }
}
