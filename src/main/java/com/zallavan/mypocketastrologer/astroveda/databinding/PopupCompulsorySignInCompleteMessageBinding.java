/*
 * Binds the popup_compulsory_sign_in_complete_message tree, a RelativeLayout root with two
 * buttons, a close image, a bottom LinearLayout and a description text, to public final fields.
 * Inflation and binding run in a fixed order: an inflate method builds the tree, then bind looks
 * up all five children before the private constructor stores them. If any lookup fails, no binding
 * object is created and a NullPointerException names the missing id. A binding made this way
 * therefore has every field set and non-null.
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

public final class PopupCompulsorySignInCompleteMessageBinding implements ViewBinding {
    /**
     * The popup's root; bind casts the passed view to RelativeLayout when it builds the binding.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnCompleteBirthProfile;

    @NonNull
    public final Button btnSignIn;

    @NonNull
    public final ImageView icClose;

    /**
     * A child container looked up by id, unlike the root, so the layout must give it the id
     * ll_bottom_group.
     */
    @NonNull
    public final LinearLayout llBottomGroup;

    @NonNull
    public final TextView tvSignDes;

    private PopupCompulsorySignInCompleteMessageBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnCompleteBirthProfile, @NonNull Button btnSignIn,
            @NonNull ImageView icClose, @NonNull LinearLayout llBottomGroup,
            @NonNull TextView tvSignDes) {
        this.rootView = rootView;
        this.btnCompleteBirthProfile = btnCompleteBirthProfile;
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
    public static PopupCompulsorySignInCompleteMessageBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Convenience overload that never attaches and passes no parent to the inflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupCompulsorySignInCompleteMessageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches by hand below. This keeps the returned
        // view the layout's root even when a parent is supplied. A null parent combined with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.popup_compulsory_sign_in_complete_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupCompulsorySignInCompleteMessageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, btn_complete_birth_profile, btn_sign_in, ic_close,
        // ll_bottom_group, then tv_sign_des. Only the first absent view is reported: with ic_close
        // and tv_sign_des both missing, the message names ic_close.
        missingId: {
            id = R.id.btn_complete_birth_profile;
            // Assigning the generic lookup result to Button casts it, so a matching id on a
            // non-Button view throws ClassCastException rather than breaking out.
            Button btnCompleteBirthProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnCompleteBirthProfile == null) {
                break missingId;
            }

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
            LinearLayout llBottomGroup = ViewBindings.findChildViewById(rootView, id);
            if (llBottomGroup == null) {
                break missingId;
            }

            id = R.id.tv_sign_des;
            TextView tvSignDes = ViewBindings.findChildViewById(rootView, id);
            if (tvSignDes == null) {
                break missingId;
            }

            // The root cast comes after all five lookups, so a root that is not a RelativeLayout
            // is caught only once every child has been found.
            return new PopupCompulsorySignInCompleteMessageBinding((RelativeLayout) rootView,
                    btnCompleteBirthProfile, btnSignIn, icClose, llBottomGroup, tvSignDes);
        }
        // Only reached through a break, when id names the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
