/*
 * Binds the popup_query_decision tree to public fields for two buttons, a close image and a
 * description text under a RelativeLayout root. inflate creates the tree from the layout resource
 * and delegates to bind, which resolves btn_delete_query, btn_resend_query, ic_close and
 * tv_sign_des in that order. The first absent id aborts binding with a NullPointerException that
 * carries its resource name. Otherwise, the private constructor stores all four views and the
 * root.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class PopupQueryDecisionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from id btn_delete_query; the assignment in bind requires it to be a Button.
     */
    @NonNull
    public final Button btnDeleteQuery;

    /**
     * Bound from id btn_resend_query, looked up second, so it is reported only if the delete
     * button was found.
     */
    @NonNull
    public final Button btnResendQuery;

    @NonNull
    public final ImageView icClose;

    @NonNull
    public final TextView tvSignDes;

    private PopupQueryDecisionBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnDeleteQuery, @NonNull Button btnResendQuery,
            @NonNull ImageView icClose, @NonNull TextView tvSignDes) {
        this.rootView = rootView;
        this.btnDeleteQuery = btnDeleteQuery;
        this.btnResendQuery = btnResendQuery;
        this.icClose = icClose;
        this.tvSignDes = tvSignDes;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupQueryDecisionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupQueryDecisionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root is what comes back. Attachment, when requested,
        // is done by addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_query_decision, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupQueryDecisionBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. If both buttons are missing, the break after the first
        // lookup leaves btn_delete_query as the reported id.
        missingId: {
            id = R.id.btn_delete_query;
            Button btnDeleteQuery = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteQuery == null) {
                break missingId;
            }

            id = R.id.btn_resend_query;
            Button btnResendQuery = ViewBindings.findChildViewById(rootView, id);
            if (btnResendQuery == null) {
                break missingId;
            }

            id = R.id.ic_close;
            // Assigning to ImageView casts the lookup result, so a differently typed view with id
            // ic_close throws ClassCastException.
            ImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.tv_sign_des;
            TextView tvSignDes = ViewBindings.findChildViewById(rootView, id);
            if (tvSignDes == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; the cast runs only once all four children are
            // present.
            return new PopupQueryDecisionBinding((RelativeLayout) rootView, btnDeleteQuery,
                    btnResendQuery, icClose, tvSignDes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name, for example ending in
        // ":id/btn_resend_query" when only that button is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
