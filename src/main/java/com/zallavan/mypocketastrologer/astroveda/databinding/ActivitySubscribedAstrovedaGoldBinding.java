/*
 * Inflates or wraps the activity_subscribed_astroveda_gold layout and holds its button, close
 * button and inner LinearLayout as typed final fields. Both inflate overloads end in bind, which
 * builds an instance only after all three lookups succeed. A caller therefore never receives a
 * binding with a null field.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class ActivitySubscribedAstrovedaGoldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final LinearLayout llConnect;

  private ActivitySubscribedAstrovedaGoldBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConnect, @NonNull ImageButton imgClose, @NonNull LinearLayout llConnect) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.imgClose = imgClose;
    this.llConnect = llConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribedAstrovedaGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribedAstrovedaGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the new root.
    // Attaching is left to the next step, so bind gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_subscribed_astroveda_gold, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. The one-argument overload passes
      // null with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribedAstrovedaGoldBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the resource id that was
    // searched. The code below can then name the first view that is missing.
    missingId: {
      id = R.id.btn_connect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySubscribedAstrovedaGoldBinding((LinearLayout) rootView, btnConnect,
          imgClose, llConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
