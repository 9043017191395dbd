/*
 * Binds the popup_edit_my_birth layout's RelativeLayout root, its ImageButton close control and
 * one text view to public fields. inflate builds the tree from the layout resource and passes it
 * to bind, which checks that both children exist before it constructs the binding. If either child
 * is absent, bind throws a NullPointerException that carries the resource name of the first
 * missing id.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class PopupEditMyBirthBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton icClose;

    /**
     * Filled from the child with id tv_des_customer_care_message_confirm; that id is the lookup
     * key, whatever this popup shows.
     */
    @NonNull
    public final TextView tvDesCustomerCareMessageConfirm;

    private PopupEditMyBirthBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton icClose,
            @NonNull TextView tvDesCustomerCareMessageConfirm) {
        this.rootView = rootView;
        this.icClose = icClose;
        this.tvDesCustomerCareMessageConfirm = tvDesCustomerCareMessageConfirm;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupEditMyBirthBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree with no parent; the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupEditMyBirthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the popup root, and attaching is
        // left to the check below. Passing attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.popup_edit_my_birth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupEditMyBirthBinding bind(@NonNull View rootView) {
        int id;
        // ic_close is checked first, then the description text. With both missing, the message
        // names ic_close.
        missingId: {
            id = R.id.ic_close;
            ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.tv_des_customer_care_message_confirm;
            // The assignment casts to TextView, so a view with this id of another class fails with
            // ClassCastException.
            TextView tvDesCustomerCareMessageConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvDesCustomerCareMessageConfirm == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new PopupEditMyBirthBinding((RelativeLayout) rootView, icClose,
                    tvDesCustomerCareMessageConfirm);
        }
        // id here is the id of the lookup that returned null, turned into its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
