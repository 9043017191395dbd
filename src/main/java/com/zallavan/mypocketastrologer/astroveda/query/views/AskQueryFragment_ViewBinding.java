/*
 * Wires AskQueryFragment to its layout. The constructor looks up each required view by id inside
 * source and casts it to its widget type. It stores the views in the fragment's fields and
 * attaches debounced click listeners that call showBloomMode, onAskClicked, whatToAsk and
 * showTutorial. unbind undoes all of this in one pass. It may be called only once, and a second
 * call throws. After it runs, the fragment's bound fields are null, so fragment code must not
 * touch them.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroButtonMedium;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;

public class AskQueryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AskQueryFragment target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener later.
   */
  private View viewImgBloom;

  private View viewBtnAsk;

  private View viewIdeasOnWhatToAsk;

  private View viewContinueToBuyGiftCard;

  public AskQueryFragment_ViewBinding(final AskQueryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvQueryCredit = Utils.findRequiredViewAsType(source, R.id.tvQueryCredit, "field 'tvQueryCredit'", AstroTextViewMedium.class);
    target.tvQueryCreditInfo = Utils.findRequiredViewAsType(source, R.id.tvQueryCreditInfo, "field 'tvQueryCreditInfo'", AstroTextViewMedium.class);
    target.edtQuery = Utils.findRequiredViewAsType(source, R.id.edtQuery, "field 'edtQuery'", AstroEditTextLight.class);
    target.chk_extend_length = Utils.findRequiredViewAsType(source, R.id.chk_extend_length, "field 'chk_extend_length'", CheckBox.class);
    target.tv_max_length = Utils.findRequiredViewAsType(source, R.id.tv_max_length, "field 'tv_max_length'", AstroTextViewLight.class);
    target.img_info = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'img_info'", ImageView.class);
    // The view is looked up once and serves both as the img_bloom field and as the target of the
    // click listener.
    view = Utils.findRequiredView(source, R.id.img_bloom, "field 'img_bloom' and method 'showBloomMode'");
    target.img_bloom = Utils.castView(view, R.id.img_bloom, "field 'img_bloom'", LinearLayout.class);
    viewImgBloom = view;
    // The debouncing listener filters out rapid repeat taps, so one tap triggers showBloomMode
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showBloomMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAsk, "field 'btnAsk' and method 'onAskClicked'");
    target.btnAsk = Utils.castView(view, R.id.btnAsk, "field 'btnAsk'", AstroButtonMedium.class);
    viewBtnAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAskClicked();
      }
    });
    // This button has a click method but no fragment field, so only the listener reference is
    // kept.
    view = Utils.findRequiredView(source, R.id.btn_ideas_on_what_to_ask, "method 'whatToAsk'");
    viewIdeasOnWhatToAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.whatToAsk();
      }
    });
    // Clicks on btn_continue_to_buy_gift_card run showTutorial.
    view = Utils.findRequiredView(source, R.id.btn_continue_to_buy_gift_card, "method 'showTutorial'");
    viewContinueToBuyGiftCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTutorial();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the fragment's fields can still
    // be nulled below.
    AskQueryFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after unbind, so fragment code
    // must null-check them.
    target.tvQueryCredit = null;
    target.tvQueryCreditInfo = null;
    target.edtQuery = null;
    target.chk_extend_length = null;
    target.tv_max_length = null;
    target.img_info = null;
    target.img_bloom = null;
    target.btnAsk = null;

    // Removing the listeners drops the anonymous classes, which still reference the fragment.
    viewImgBloom.setOnClickListener(null);
    viewImgBloom = null;
    viewBtnAsk.setOnClickListener(null);
    viewBtnAsk = null;
    viewIdeasOnWhatToAsk.setOnClickListener(null);
    viewIdeasOnWhatToAsk = null;
    viewContinueToBuyGiftCard.setOnClickListener(null);
    viewContinueToBuyGiftCard = null;
  }
}
