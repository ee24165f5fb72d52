/*
 * Binds SplashActivity's name label by id when the activity calls ButterKnife.bind, and clears it
 * in unbind(), which throws if called a second time.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the layout lacks txt_name or that view is not a
        // TextView.
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtName = null;
    }
}
