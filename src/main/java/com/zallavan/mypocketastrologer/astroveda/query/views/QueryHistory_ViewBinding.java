/*
 * Copies the history list and its empty-state label out of the inflated layout into QueryHistory's
 * fields and nulls them again on unbind. Both views are required, so binding fails if either is
 * missing or has another type.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;

public class QueryHistory_ViewBinding implements Unbinder {
  private QueryHistory target;

  public QueryHistory_ViewBinding(QueryHistory target, View source) {
    this.target = target;

    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    // The empty-state label is looked up as the app's custom AstroTextViewMedium, so the layout
    // must declare that exact type.
    target.tvEmptyHistory = Utils.findRequiredViewAsType(source, R.id.tv_empty_history, "field 'tvEmptyHistory'", AstroTextViewMedium.class);
  }

  @Override
  public void unbind() {
    QueryHistory target = this.target;
    // A cleared target means unbind already ran; calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;
    target.tvEmptyHistory = null;
  }
}
