/*
 * Binds the popup_not_connection tree to typed fields for a retry button, an image and a
 * description text under a RelativeLayout root. The inflate methods create the tree from the
 * layout resource and always end in bind. bind looks up btn_try_again, img_wifi_signal and
 * tv_des_wifi_signal in that order and stops at the first that is absent, throwing a
 * NullPointerException with its resource name. A binding therefore exists only when all three
 * views were found.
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

public final class PopupNotConnectionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Looked up by id btn_try_again; the assignment in bind requires that view to be a Button.
     */
    @NonNull
    public final Button btnTryAgain;

    @NonNull
    public final ImageView imgWifiSignal;

    @NonNull
    public final TextView tvDesWifiSignal;

    private PopupNotConnectionBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnTryAgain, @NonNull ImageView imgWifiSignal,
            @NonNull TextView tvDesWifiSignal) {
        this.rootView = rootView;
        this.btnTryAgain = btnTryAgain;
        this.imgWifiSignal = imgWifiSignal;
        this.tvDesWifiSignal = tvDesWifiSignal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that bind received, not a copy or a fresh inflation.
        return rootView;
    }

    @NonNull
    public static PopupNotConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupNotConnectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can create matching layout params. The
        // view is added afterwards only when attachToParent is true, and then parent must not be
        // null.
        View root = inflater.inflate(R.layout.popup_not_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupNotConnectionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so breaking out leaves the id that failed for the error
        // message.
        missingId: {
            id = R.id.btn_try_again;
            Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnTryAgain == null) {
                break missingId;
            }

            id = R.id.img_wifi_signal;
            ImageView imgWifiSignal = ViewBindings.findChildViewById(rootView, id);
            if (imgWifiSignal == null) {
                break missingId;
            }

            id = R.id.tv_des_wifi_signal;
            TextView tvDesWifiSignal = ViewBindings.findChildViewById(rootView, id);
            if (tvDesWifiSignal == null) {
                break missingId;
            }

            // Root cast happens after all three lookups; a root of another type throws
            // ClassCastException here.
            return new PopupNotConnectionBinding((RelativeLayout) rootView, btnTryAgain,
                    imgWifiSignal, tvDesWifiSignal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If only img_wifi_signal is missing, the message becomes the prefix plus its resource
        // name, ending in ":id/img_wifi_signal".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
