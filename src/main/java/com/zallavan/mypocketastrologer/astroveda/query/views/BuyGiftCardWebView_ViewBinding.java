/*
 * Wires BuyGiftCardWebView to its layout. It stores the WebView, toolbar and progress bar in the
 * activity's fields and attaches a debounced listener on back that calls goBack. unbind nulls
 * those fields and removes the listener. It may run only once.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class BuyGiftCardWebView_ViewBinding implements Unbinder {
  private BuyGiftCardWebView target;

  private View viewBack;

  public BuyGiftCardWebView_ViewBinding(final BuyGiftCardWebView target, View source) {
    this.target = target;

    View view;
    target.wv_buy_card = Utils.findRequiredViewAsType(source, R.id.wv_buy_card, "field 'wv_buy_card'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    // The back control has a click method but no field, so only its listener reference is kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'goBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    BuyGiftCardWebView target = this.target;
    // A second unbind throws, because viewBack would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are null after unbind, so later code in the activity must not use
    // them.
    target.wv_buy_card = null;
    target.mToolbar = null;
    target.mProgressBar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
