/*
 * Binds the no_notification_layout tree to typed fields for two images, a text view and the card
 * root, so callers can reach those views without searching for them again. Both inflate overloads
 * build the tree from the layout resource and finish in bind. bind resolves img_later_notif,
 * img_notification_bell and tv_notification_enable in that order and throws a NullPointerException
 * naming the first one it cannot find. The root card is reused as llNoNotificationEnableInfo.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class NoNotificationLayoutBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imgLaterNotif;

    @NonNull
    public final ImageView imgNotificationBell;

    /**
     * Holds the root card itself, because bind casts rootView rather than looking up a child, so
     * it always equals getRoot().
     */
    @NonNull
    public final CardView llNoNotificationEnableInfo;

    @NonNull
    public final TextView tvNotificationEnable;

    private NoNotificationLayoutBinding(@NonNull CardView rootView, @NonNull ImageView imgLaterNotif,
            @NonNull ImageView imgNotificationBell, @NonNull CardView llNoNotificationEnableInfo,
            @NonNull TextView tvNotificationEnable) {
        this.rootView = rootView;
        this.imgLaterNotif = imgLaterNotif;
        this.imgNotificationBell = imgNotificationBell;
        this.llNoNotificationEnableInfo = llNoNotificationEnableInfo;
        this.tvNotificationEnable = tvNotificationEnable;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static NoNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, which gives a detached root without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root. When
        // attachToParent is true, the explicit addView attaches it, and that step requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.no_notification_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoNotificationLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to one shared error path. The id
        // variable still holds the id whose lookup returned null.
        missingId: {
            id = R.id.img_later_notif;
            // The generic result is cast to ImageView at this assignment, so a view with this id
            // but of another class raises ClassCastException instead of null.
            ImageView imgLaterNotif = ViewBindings.findChildViewById(rootView, id);
            if (imgLaterNotif == null) {
                break missingId;
            }

            id = R.id.img_notification_bell;
            ImageView imgNotificationBell = ViewBindings.findChildViewById(rootView, id);
            if (imgNotificationBell == null) {
                break missingId;
            }

            // Cast of the root to CardView; a root of any other type throws ClassCastException
            // here, after the two image lookups.
            CardView llNoNotificationEnableInfo = (CardView) rootView;

            id = R.id.tv_notification_enable;
            TextView tvNotificationEnable = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationEnable == null) {
                break missingId;
            }

            return new NoNotificationLayoutBinding((CardView) rootView, imgLaterNotif,
                    imgNotificationBell, llNoNotificationEnableInfo, tvNotificationEnable);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message joins the fixed prefix with the resource name, for example
        // "...:id/img_notification_bell" if only the bell image is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
