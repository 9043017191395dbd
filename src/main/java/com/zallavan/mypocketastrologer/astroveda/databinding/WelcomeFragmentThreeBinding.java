/*
 * Wraps the LinearLayout root of welcome_fragment_three and keeps no child views, only that root.
 * Both inflate overloads inflate detached and then pass the result to bind, which only casts the
 * root.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Typed references to the views of welcome_fragment_three.
 */
public final class WelcomeFragmentThreeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private WelcomeFragmentThreeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeFragmentThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeFragmentThreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params without attaching it; the attach, if asked
        // for, is the addView below. If attachToParent is true and the parent is null, addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.welcome_fragment_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeFragmentThreeBinding bind(@NonNull View rootView) {
        // A root of any type other than LinearLayout makes this cast throw ClassCastException.
        return new WelcomeFragmentThreeBinding((LinearLayout) rootView);
    }
}
