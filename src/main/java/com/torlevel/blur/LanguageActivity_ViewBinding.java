/*
 * Wires LanguageActivity's recycler and back icon to views under source, and sends back-icon
 * clicks to the no-argument onViewClicked. unbind clears both fields and the stored listener, and
 * throws IllegalStateException if it runs a second time.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    private View backView;

    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
        this.target = target;

        View view;
        target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'rvLanguage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
        // Kept so that unbind can detach the click listener.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on, because the target method takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLanguage = null;
        target.icBack = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
