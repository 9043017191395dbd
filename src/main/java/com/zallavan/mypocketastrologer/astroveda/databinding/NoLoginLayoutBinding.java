/*
 * Wraps the no_login_layout view tree in a holder whose public fields give typed access to its
 * card root, two images and one text view. A caller either inflates the layout through one of the
 * inflate methods, which then pass the new tree to bind, or hands an existing tree straight to
 * bind. bind looks up the required children by id and fails fast on the first one that is absent.
 * The root CardView is exposed twice, through getRoot and as llConnect.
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

public final class NoLoginLayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree; set once in the constructor and returned by getRoot.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imgConnectLater;

    @NonNull
    public final ImageView imgMessageToConnect;

    /**
     * Not a separate child: bind fills this with the root itself, so it is the same object as
     * rootView.
     */
    @NonNull
    public final CardView llConnect;

    @NonNull
    public final TextView tvConnect;

    private NoLoginLayoutBinding(@NonNull CardView rootView, @NonNull ImageView imgConnectLater,
            @NonNull ImageView imgMessageToConnect, @NonNull CardView llConnect,
            @NonNull TextView tvConnect) {
        this.rootView = rootView;
        this.imgConnectLater = imgConnectLater;
        this.imgMessageToConnect = imgMessageToConnect;
        this.llConnect = llConnect;
        this.tvConnect = tvConnect;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static NoLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build layout params
        // from it without adding the view. Adding happens only on request, so attachToParent true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.no_login_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoLoginLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so a break leaves the id of the first missing view
        // for the message after the block.
        missingId: {
            id = R.id.img_connect_later;
            ImageView imgConnectLater = ViewBindings.findChildViewById(rootView, id);
            if (imgConnectLater == null) {
                break missingId;
            }

            id = R.id.img_message_to_connect;
            ImageView imgMessageToConnect = ViewBindings.findChildViewById(rootView, id);
            if (imgMessageToConnect == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException unless it is a CardView; this runs only
            // after both image lookups have succeeded.
            CardView llConnect = (CardView) rootView;

            id = R.id.tv_connect;
            TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
            if (tvConnect == null) {
                break missingId;
            }

            return new NoLoginLayoutBinding((CardView) rootView, imgConnectLater, imgMessageToConnect,
                    llConnect, tvConnect);
        }
        // getResourceName returns the package:type/entry form, so a missing tv_connect gives a
        // message that ends in ":id/tv_connect".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
