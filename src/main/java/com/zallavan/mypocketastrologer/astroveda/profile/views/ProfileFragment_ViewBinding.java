/*
 * Connects ProfileFragment to its layout. It assigns nine view fields and sends three views'
 * clicks, img_change, settings and tvEdit, to showPhotoOptionDialog, goBack and editProfile. Each
 * lookup is required, so a missing id or a wrong view type fails at bind time, not at first use.
 * The three clickable views are kept in fields so that unbind can detach their listeners. unbind
 * clears both the target's fields and the listeners, and a second call throws. Binding has to
 * happen after the layout is inflated, as onCreateView does before it touches any field.
 */
package com.zallavan.mypocketastrologer.astroveda.profile.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Kept so that unbind can detach the listener from the avatar-change view.
   */
  private View imgChangeView;

  private View settingsView;

  private View editView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AstroTextViewLight.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", AstroTextViewLight.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", AstroTextViewLight.class);
    target.tvGeneralInfo = Utils.findRequiredViewAsType(source, R.id.tvGeneralInfo, "field 'tvGeneralInfo'", AstroTextViewLight.class);
    target.llMainView = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMainView'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvtitle'", AstroTextViewMedium.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AstroTextViewLight.class);
    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", CircleImageView.class);
    // img_change is both a bound field and a click target, so a single lookup serves both. The
    // cast checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_change, "field 'img_change' and method 'showPhotoOptionDialog'");
    target.img_change = Utils.castView(view, R.id.img_change, "field 'img_change'", ImageView.class);
    imgChangeView = view;
    // Debouncing filters repeated taps, so one quick double tap is less likely to open two option
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPhotoOptionDialog();
      }
    });
    // The settings view is not stored in a target field and is kept here only for its click
    // handler.
    view = Utils.findRequiredView(source, R.id.settings, "method 'goBack'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    // tvEdit is bound only for its click, which leads to editProfile and its network check.
    view = Utils.findRequiredView(source, R.id.tvEdit, "method 'editProfile'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfile();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Clearing target first makes a repeated unbind fail right here, before anything else is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvEmail = null;
    target.tvGeneralInfo = null;
    target.llMainView = null;
    target.tvtitle = null;
    target.tvDescription = null;
    target.img_profile = null;
    target.img_change = null;

    // Removing the listeners drops their references to the fragment.
    imgChangeView.setOnClickListener(null);
    imgChangeView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
