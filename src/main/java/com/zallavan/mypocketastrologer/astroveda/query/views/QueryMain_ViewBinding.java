/*
 * Wires QueryMain's tab layouts and icons into its fields and routes clicks on both tabs, the back
 * view and the guru view to onToggle. References to the clicked views are kept so unbind can
 * detach their listeners and drop every reference.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class QueryMain_ViewBinding implements Unbinder {
  private QueryMain target;

  private View llqueryView;

  private View llqueryHistoryView;

  private View backView;

  private View viewGuruView;

  public QueryMain_ViewBinding(final QueryMain target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this view is stored and also
    // gets a click listener.
    view = Utils.findRequiredView(source, R.id.llquery, "field 'llquery' and method 'onToggle'");
    target.llquery = Utils.castView(view, R.id.llquery, "field 'llquery'", LinearLayout.class);
    // Kept only so unbind can remove the listener later.
    llqueryView = view;
    // Butterknife's debouncing listener drops a second click that arrives before the first has
    // been handled, so onToggle is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToggle(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llqueryHistory, "field 'llqueryHistory' and method 'onToggle'");
    target.llqueryHistory = Utils.castView(view, R.id.llqueryHistory, "field 'llqueryHistory'", LinearLayout.class);
    llqueryHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToggle(clickedView);
      }
    });
    target.imgqueryHistory = Utils.findRequiredViewAsType(source, R.id.imgqueryHistory, "field 'imgqueryHistory'", ImageView.class);
    target.imgQuery = Utils.findRequiredViewAsType(source, R.id.imgquery, "field 'imgQuery'", ImageView.class);
    // back and viewGuru have no fields in QueryMain; they are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.back, "method 'onToggle'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToggle(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewGuru, "method 'onToggle'");
    viewGuruView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToggle(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    QueryMain target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llquery = null;
    target.llqueryHistory = null;
    target.imgqueryHistory = null;
    target.imgQuery = null;

    // Removing the listeners lets the views stop referring to the fragment through the anonymous
    // click handlers.
    llqueryView.setOnClickListener(null);
    llqueryView = null;
    llqueryHistoryView.setOnClickListener(null);
    llqueryHistoryView = null;
    backView.setOnClickListener(null);
    backView = null;
    viewGuruView.setOnClickListener(null);
    viewGuruView = null;
  }
}
