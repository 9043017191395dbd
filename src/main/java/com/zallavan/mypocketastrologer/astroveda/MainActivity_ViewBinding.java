/*
 * Looks up five views in the source view by id, stores each in its MainActivity field (home as an
 * ImageView, the other four as TextViews) and gives each a listener that calls onMenuClicked. The
 * binding keeps its own reference to every view, so unbind can still remove the listeners after it
 * has nulled the activity's fields. unbind works once per binding, and a second call throws.
 */
package com.zallavan.mypocketastrologer.astroveda;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * This is the ButterKnife binding for MainActivity: the five menu buttons, each bound to its field
 * and to onMenuClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it, and that null is what makes a second unbind throw.
   */
  private MainActivity target;

  /**
   * Kept apart from target.home so the listener can still be removed after the activity field is
   * cleared.
   */
  private View viewHome;

  private View viewOffers;

  private View viewFeedback;

  private View viewMessages;

  private View viewProfile;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without a source, ids are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if no view has this id; castView on the next line throws if the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'onMenuClicked'");
    target.home = Utils.castView(view, R.id.home, "field 'home'", ImageView.class);
    viewHome = view;
    // ButterKnife's debouncing listeners share one enabled flag, which a post on the clicked view
    // sets again, so a second tap on any of these five before then is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same method; only the view passed in differs.
        target.onMenuClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.offers, "field 'offers' and method 'onMenuClicked'");
    target.offers = Utils.castView(view, R.id.offers, "field 'offers'", TextView.class);
    viewOffers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onMenuClicked'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", TextView.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.messages, "field 'messages' and method 'onMenuClicked'");
    target.messages = Utils.castView(view, R.id.messages, "field 'messages'", TextView.class);
    viewMessages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile, "field 'profile' and method 'onMenuClicked'");
    target.profile = Utils.castView(view, R.id.profile, "field 'profile'", TextView.class);
    viewProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home = null;
    target.offers = null;
    target.feedback = null;
    target.messages = null;
    target.profile = null;

    // Removing the listener lets go of the anonymous listener, which holds the activity.
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewOffers.setOnClickListener(null);
    viewOffers = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewMessages.setOnClickListener(null);
    viewMessages = null;
    viewProfile.setOnClickListener(null);
    viewProfile = null;
  }
}
