/*
 * Copies views from the inflated layout into ExportActivity's fields and drops them again on
 * unbind. This class assigns those fields directly, so they must not be private. Construction must
 * happen after the layout is set, because every lookup is required.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.videostatus.photovideomaker.R;

/**
 * Binds the seven views of ExportActivity. No listeners are attached, so unbind() only nulls the fields.
 */
public class ExportActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; a null here marks the binding as cleared.
     */
    private ExportActivity target;

  /**
   * Every view is required; a missing id or a wrong type makes binding fail here.
   */
  public ExportActivity_ViewBinding(ExportActivity target, View source) {
    this.target = target;
    target.animationView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.animation_view,
            "field 'animationView'", LottieAnimationView.class);
    target.txtTitProcess = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_titProcess,
            "field 'txtTitProcess'", TextView.class);
    target.proNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pro_num, "field 'proNum'",
            NumberProgressBar.class);
    target.llMain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'",
            LinearLayout.class);
    // templateView is not assigned here; ExportActivity looks it up itself.
    target.ivLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.txtTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'",
            TextView.class);
    target.ivRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExportActivity target = this.target;
    // This may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these leaves the activity holding no views after unbind. No listeners were set, so
    // nothing needs detaching.
    target.animationView = null;
    target.txtTitProcess = null;
    target.proNum = null;
    target.llMain = null;
    target.ivLeft = null;
    target.txtTitle = null;
    target.ivRight = null;
  }
}
