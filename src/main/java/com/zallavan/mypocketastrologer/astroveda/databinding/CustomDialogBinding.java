/*
 * Inflates or wraps the custom_dialog layout with no child lookups. Only the root is kept, so bind
 * accepts a View of any type, never throws, and getRoot returns a plain View.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Typed reference to the root of custom_dialog.
 */
public final class CustomDialogBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private CustomDialogBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then adding by hand gives the root parent's layout params,
        // while still returning the dialog root.
        View root = inflater.inflate(R.layout.custom_dialog, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogBinding bind(@NonNull View rootView) {
        // There is no id check or cast, so any View passed here is wrapped as it is.
        return new CustomDialogBinding(rootView);
    }
}
