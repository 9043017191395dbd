/*
 * Binds the popup_customer_care_message_submit tree to typed fields for its RelativeLayout root,
 * an ImageButton close control and a text view. The inflate overloads create the tree from the
 * layout resource and pass it to bind, while callers that already hold the tree call bind
 * directly. bind needs both ic_close and tv_sign_des and throws a NullPointerException naming the
 * first one that is missing.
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

public final class PopupCustomerCareMessageSubmitBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as ImageButton, so the ic_close view in this layout must be an ImageButton or the
     * lookup assignment throws ClassCastException.
     */
    @NonNull
    public final ImageButton icClose;

    @NonNull
    public final TextView tvSignDes;

    private PopupCustomerCareMessageSubmitBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton icClose, @NonNull TextView tvSignDes) {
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
    public static PopupCustomerCareMessageSubmitBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupCustomerCareMessageSubmitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent for layout params only. The root is added by the following addView
        // when requested, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.popup_customer_care_message_submit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupCustomerCareMessageSubmitBinding bind(@NonNull View rootView) {
        int id;
        // Block label used as a jump target: a null lookup breaks out with id still set to that
        // view's id.
        missingId: {
            id = R.id.ic_close;
            ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.tv_sign_des;
            TextView tvSignDes = ViewBindings.findChildViewById(rootView, id);
            if (tvSignDes == null) {
                break missingId;
            }

            // The RelativeLayout cast runs last, after both children are found.
            return new PopupCustomerCareMessageSubmitBinding((RelativeLayout) rootView, icClose,
                    tvSignDes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing close button, the message ends with the resource name of ic_close, such as
        // "...:id/ic_close".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
