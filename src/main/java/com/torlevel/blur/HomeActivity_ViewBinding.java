/*
 * Connects HomeActivity's view fields to the inflated layout, and makes eleven views pass taps,
 * along with the tapped view, to the single onViewClicked handler. The constructor does every
 * lookup at once and must run after the layout is set. unbind first nulls the activity's fields,
 * then detaches each listener through the View references kept here. The binding must be built
 * once per layout, and unbind may be called once.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.videostatus.photovideomaker.R;

/**
 * Binds the views of HomeActivity and routes the clicks of eleven of them to target.onViewClicked. Each
 * clickable view is also kept in its own field so unbind() can detach its listener later.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a second unbind throw.
     */
    private HomeActivity target;
    private View privacyView;
    private View imgActionView;
    private View uploadView;
    private View checkUpdateView;
    private View feedbackView;
    private View shareView;
    private View rateView;
    private View statusSaverView;
    private View trendingTodayView;
    private View imgStatusView;
    private View imgTrendView;

    /**
     * Every lookup is required: if an id is missing from the inflated layout, or the view has
     * another type, binding fails here rather than leaving a null field. The description string
     * names the field in that error.
     */
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;
        // Views without a click handler use the one-step find-and-cast call.
        target.llInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'",
                LinearLayout.class);
        // The field name and the id differ here; the id ll_videoMaker decides which view lands in
        // llTheme.
        target.llTheme = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_videoMaker, "field 'llTheme'",
                LinearLayout.class);
        target.llCreation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_creation, "field 'llCreation'",
                LinearLayout.class);
        target.imgError = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'",
                ImageView.class);
        target.txtErrorTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_errorTitle,
                "field 'txtErrorTitle'", TextView.class);
        target.txtErrorInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_errorInfo,
                "field 'txtErrorInfo'", TextView.class);
        target.txtErrorAction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_errorAction,
                "field 'txtErrorAction'", TextView.class);
        target.llErrorInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'",
                LinearLayout.class);
        target.llPhotovideo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_photovideo,
                "field 'llPhotovideo'", LinearLayout.class);
        // One local is reused for every clickable lookup, so each result is saved in its own field
        // before the next lookup overwrites it.
        View view;
        // The view is looked up and cast in two steps because it serves both as a field and as a
        // click source. privacyView keeps the reference after target.txtPrivacy is cleared.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_privacy, "field 'txtPrivacy' and method 'onViewClicked'");
        // The cast fails with the "field 'txtPrivacy'" text if txt_privacy is not a TextView in
        // the layout.
        target.txtPrivacy = butterknife.internal.Utils.castView(view, R.id.txt_privacy, "field 'txtPrivacy'",
                TextView.class);
        privacyView = view;
        // The listener is a debouncing one, so a rapid repeat tap is dropped before it reaches
        // onViewClicked. The anonymous class captures target, so it holds the target until
        // unbind() removes it.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // process and flView are plain lookups placed between clickable ones; each lookup is
        // independent, so their order does not change the result.
        target.process = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.process, "field 'process'",
                ProgressBar.class);
        target.flView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'flView'",
                FrameLayout.class);
         // Same pattern as txtPrivacy: find, cast, remember, then attach a listener.
         view = butterknife.internal.Utils.findRequiredView(source, R.id.img_action, "field 'imgAction' and method 'onViewClicked'");
        // img_action must be an ImageView, or the cast fails here.
        target.imgAction = butterknife.internal.Utils.castView(view, R.id.img_action, "field 'imgAction'",
                ImageView.class);
        // Kept because the activity's imgAction field is nulled before unbind reaches the
        // listeners.
        imgActionView = view;
        // Each view gets its own listener instance, so detaching one leaves the others in place.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here the local no longer refers to img_action; imgActionView still does.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onViewClicked'");
        // ll_upload must be a LinearLayout, as must the rows bound after it.
        target.llUpload = butterknife.internal.Utils.castView(view, R.id.ll_upload, "field 'llUpload'",
                LinearLayout.class);
        uploadView = view;
        // The tapped view is passed along, so onViewClicked receives the ll_upload view for taps
        // here.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The description names both the field and the handler, so a missing check_update id is
        // reported with both.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'onViewClicked'");
        target.checkUpdate = butterknife.internal.Utils.castView(view, R.id.check_update, "field 'checkUpdate'",
                LinearLayout.class);
        checkUpdateView = view;
        // The same debouncing listener, forwarding to onViewClicked.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each find-cast-remember-attach step for llFeedback has to stay together, or unbind would
        // miss a listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
        target.llFeedback = butterknife.internal.Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'",
                LinearLayout.class);
        feedbackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last clickable view of this group before the rating entry.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
        target.llShare = butterknife.internal.Utils.castView(view, R.id.ll_share, "field 'llShare'",
                LinearLayout.class);
        shareView = view;
        // The @Override annotation only adds a compile-time check; this listener behaves like the
        // others.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_rate follows the same rules: it is required and must be a LinearLayout.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_rate, "field 'llRate' and method 'onViewClicked'");
        target.llRate = butterknife.internal.Utils.castView(view, R.id.ll_rate, "field 'llRate'",
                LinearLayout.class);
        rateView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // drawerLayout is a plain field with no click handler, so it needs no View field for
        // unbind.
        target.drawerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drawer_layout,
                "field 'drawerLayout'", DrawerLayout.class);
        // llShortVideo is also plain and is only nulled on unbind.
        target.llShortVideo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_shortVideo,
                "field 'llShortVideo'", LinearLayout.class);
        // status_saver is required; a layout without it fails binding, it does not leave
        // statusSaver null.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.status_saver, "field 'statusSaver' and method 'onViewClicked'");
        target.statusSaver = butterknife.internal.Utils.castView(view, R.id.status_saver, "field 'statusSaver'",
                LinearLayout.class);
        // Kept for unbind, which detaches this listener after statusSaver is nulled.
        statusSaverView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // trending_today joins the group of clickable rows typed LinearLayout.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.trending_today, "field 'trendingToday' and method 'onViewClicked'");
        target.trendingToday = butterknife.internal.Utils.castView(view, R.id.trending_today, "field 'trendingToday'",
                LinearLayout.class);
        trendingTodayView = view;
        // Forwards taps exactly as the other rows do.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // img_status is cast to ImageView, unlike the rows above it.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.img_status, "field 'imgStatus' and method 'onViewClicked'");
        target.imgStatus = butterknife.internal.Utils.castView(view, R.id.img_status, "field 'imgStatus'",
                ImageView.class);
        imgStatusView = view;
        // Forwards to the same onViewClicked as every other clickable view.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last of the eleven clickable views: img_trend, typed ImageView.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.img_trend, "field 'imgTrend' and method 'onViewClicked'");
        target.imgTrend = butterknife.internal.Utils.castView(view, R.id.img_trend, "field 'imgTrend'",
                ImageView.class);
        imgTrendView = view;
        // After this listener is attached, all eleven clickable views hold a reference to target.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

  /**
   * This may be called only once. A second call throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own target first, so even a partly finished unbind counts as cleared.
    this.target = null;

    // All 24 fields set by the constructor are nulled: 13 plain views and 11 clickable ones.
    target.llInfo = null;
    target.llTheme = null;
    target.llCreation = null;
    target.imgError = null;
    target.txtErrorTitle = null;
    target.txtErrorInfo = null;
    target.txtErrorAction = null;
    target.llErrorInfo = null;
    target.llPhotovideo = null;
    target.txtPrivacy = null;
    target.process = null;
    target.flView = null;
    target.imgAction = null;
    target.llUpload = null;
    target.checkUpdate = null;
    target.llFeedback = null;
    target.llShare = null;
    target.llRate = null;
    target.drawerLayout = null;
    target.llShortVideo = null;
    target.statusSaver = null;
    target.trendingToday = null;
    target.imgStatus = null;
    target.imgTrend = null;

    // Clearing each listener releases the captured target. Nulling only the fields would leave the
    // views still referring to it.
    privacyView.setOnClickListener(null);
    // The listener is cleared first, then the reference, so the binding itself no longer holds the
    // view.
    privacyView = null;
    imgActionView.setOnClickListener(null);
    imgActionView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    statusSaverView.setOnClickListener(null);
    statusSaverView = null;
    trendingTodayView.setOnClickListener(null);
    trendingTodayView = null;
    imgStatusView.setOnClickListener(null);
    imgStatusView = null;
    imgTrendView.setOnClickListener(null);
    // After this last step the binding holds neither the target nor any view.
    imgTrendView = null;
  }
}
