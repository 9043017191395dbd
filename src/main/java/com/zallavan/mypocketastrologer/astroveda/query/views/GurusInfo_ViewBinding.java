/*
 * Copies the three views GurusInfo needs out of its inflated layout into its annotated fields and
 * clears them again on unbind. Each lookup fails at bind time if the view is missing or has
 * another type.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class GurusInfo_ViewBinding implements Unbinder {
  private GurusInfo target;

  public GurusInfo_ViewBinding(GurusInfo target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view by id and casts it; the quoted field name appears
    // in the error message if either step fails.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GurusInfo target = this.target;
    // The null target marks an already-unbound binding, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.llMain = null;
    target.toolbar = null;
  }
}
