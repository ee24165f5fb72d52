/*
 * Binds the four view fields of a LanguageAdapter.MyViewHolder to views in an inflated row and
 * clears them in unbind, which works once per binding.
 */
package com.torlevel.blur.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class LanguageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.MyViewHolder holder;

  public LanguageAdapter$MyViewHolder_ViewBinding(LanguageAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if the row has no view with that id or the view is not of the given
    // class, and the message names the field.
    holder.txtLangType = Utils.findRequiredViewAsType(source, R.id.txt_langType, "field 'txtLangType'", TextView.class);
    holder.txtLang = Utils.findRequiredViewAsType(source, R.id.txt_lang, "field 'txtLang'", TextView.class);
    holder.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    holder.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this reference before the fields is what makes a second unbind throw.
    this.holder = null;

    holder.txtLangType = null;
    holder.txtLang = null;
    holder.imgIcon = null;
    holder.llBack = null;
  }
}
