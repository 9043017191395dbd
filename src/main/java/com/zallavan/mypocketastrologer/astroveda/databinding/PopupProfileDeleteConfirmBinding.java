/*
 * Binds the popup_profile_delete_confirm tree, a RelativeLayout root with one button, a close
 * image, a bottom LinearLayout and a description text, to public final fields. inflate creates the
 * tree from the layout resource and delegates to bind. bind must find every child, in the order
 * btn_sign_in, ic_close, ll_bottom_group, tv_sign_des, before the private constructor runs. A
 * missing child produces a NullPointerException naming it, so no binding is created with an absent
 * view.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class PopupProfileDeleteConfirmBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from the view with id btn_sign_in; the field name follows that id and not what the
     * button does in this popup.
     */
    @NonNull
    public final Button btnSignIn;

    @NonNull
    public final ImageView icClose;

    /**
     * A child container found by its id ll_bottom_group, separate from the RelativeLayout root.
     */
    @NonNull
    public final LinearLayout llBottomGroup;

    @NonNull
    public final TextView tvSignDes;

    private PopupProfileDeleteConfirmBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnSignIn, @NonNull ImageView icClose,
            @NonNull LinearLayout llBottomGroup, @NonNull TextView tvSignDes) {
        this.rootView = rootView;
        this.btnSignIn = btnSignIn;
        this.icClose = icClose;
        this.llBottomGroup = llBottomGroup;
        this.tvSignDes = tvSignDes;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupProfileDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the caller receives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupProfileDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout root itself. The
        // explicit addView below then attaches it only when requested, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.popup_profile_delete_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupProfileDeleteConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in declaration order and stop at the first failure. With both ll_bottom_group
        // and tv_sign_des missing, only ll_bottom_group is named.
        missingId: {
            id = R.id.btn_sign_in;
            Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
            if (btnSignIn == null) {
                break missingId;
            }

            id = R.id.ic_close;
            ImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.ll_bottom_group;
            // The assignment casts the lookup result to LinearLayout, so a view with this id of
            // another type throws ClassCastException.
            LinearLayout llBottomGroup = ViewBindings.findChildViewById(rootView, id);
            if (llBottomGroup == null) {
                break missingId;
            }

            id = R.id.tv_sign_des;
            TextView tvSignDes = ViewBindings.findChildViewById(rootView, id);
            if (tvSignDes == null) {
                break missingId;
            }

            // RelativeLayout cast on the root, done after all four children are found.
            return new PopupProfileDeleteConfirmBinding((RelativeLayout) rootView, btnSignIn,
                    icClose, llBottomGroup, tvSignDes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through break, with id set to the missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
