/*
 * Binds a GurusInfo.ViewHolder by looking up the ImageView with id img inside the item view passed
 * as source.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class GurusInfo$ViewHolder_ViewBinding implements Unbinder {
  public GurusInfo$ViewHolder_ViewBinding(GurusInfo.ViewHolder target, View source) {
    // Butterknife throws an exception that names field 'img' if the source has no view with this
    // id or the view is not an ImageView.
    ImageView img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
