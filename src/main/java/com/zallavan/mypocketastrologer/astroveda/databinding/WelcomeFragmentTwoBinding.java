/*
 * Wraps the LinearLayout root of welcome_fragment_two and has no child views to hold, only that
 * root. Both inflate overloads inflate detached and then call bind, which casts the root.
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
 * Typed references to the views of welcome_fragment_two.
 */
public final class WelcomeFragmentTwoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private WelcomeFragmentTwoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeFragmentTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeFragmentTwoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent supplies layout params but does not attach; the check below
        // attaches. If attachToParent is true with a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.welcome_fragment_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeFragmentTwoBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root is not a LinearLayout.
        return new WelcomeFragmentTwoBinding((LinearLayout) rootView);
    }
}
