/*
 * Fills a BelovedUserPujaAdapter.ViewHolder's two TextView fields from its row view and clears
 * them on unbind. Each lookup throws if the id is missing or the view is not a TextView. A second
 * unbind throws IllegalStateException because the first one nulls target.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class BelovedUserPujaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BelovedUserPujaAdapter.ViewHolder target;

  public BelovedUserPujaAdapter$ViewHolder_ViewBinding(BelovedUserPujaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tvDateOfBirth, "field 'tvDateOfBirth'", TextView.class);
  }

  @Override
  public void unbind() {
    BelovedUserPujaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDateOfBirth = null;
  }
}
