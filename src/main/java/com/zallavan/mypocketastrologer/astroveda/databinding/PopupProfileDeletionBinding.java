/*
 * Binds the popup_profile_deletion layout's RelativeLayout root, a close image and a description
 * text to typed fields. Both inflate overloads build the tree from the layout resource and pass it
 * to bind, which requires ic_close and then tv_sign_des. If either is absent, bind throws a
 * NullPointerException with that id's resource name instead of returning a partly filled binding.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class PopupProfileDeletionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as ImageView here, unlike the ImageButton used for ic_close in some other popups; the
     * view must match this type or binding throws ClassCastException.
     */
    @NonNull
    public final ImageView icClose;

    @NonNull
    public final TextView tvSignDes;

    private PopupProfileDeletionBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView icClose, @NonNull TextView tvSignDes) {
        this.rootView = rootView;
        this.icClose = icClose;
        this.tvSignDes = tvSignDes;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupProfileDeletionBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree with no parent; attaching is up to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupProfileDeletionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; the view is attached by the
        // addView below. attachToParent true with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.popup_profile_deletion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupProfileDeletionBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id still naming the view that was not found.
        missingId: {
            id = R.id.ic_close;
            ImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.tv_sign_des;
            TextView tvSignDes = ViewBindings.findChildViewById(rootView, id);
            if (tvSignDes == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after both children are found, and any other
            // root type throws ClassCastException.
            return new PopupProfileDeletionBinding((RelativeLayout) rootView, icClose, tvSignDes);
        }
        // Turns the failing id into its package:type/entry name, for example ending in
        // ":id/tv_sign_des".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
