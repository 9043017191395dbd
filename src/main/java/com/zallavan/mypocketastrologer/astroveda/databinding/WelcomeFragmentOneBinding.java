/*
 * Wraps the LinearLayout root of welcome_fragment_one and holds no child views, only the root.
 * Both inflate overloads inflate detached and end in bind, which casts the root and does no
 * lookups.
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
 * Typed references to the views of welcome_fragment_one.
 */
public final class WelcomeFragmentOneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private WelcomeFragmentOneBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeFragmentOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeFragmentOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against the parent for its layout params but is not attached; the
        // check below attaches it. If attachToParent is true with a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.welcome_fragment_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeFragmentOneBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the root is not a LinearLayout.
        return new WelcomeFragmentOneBinding((LinearLayout) rootView);
    }
}
