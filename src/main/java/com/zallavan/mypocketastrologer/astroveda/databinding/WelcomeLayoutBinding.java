/*
 * Binds welcome_layout: its LinearLayout root plus five required children, which are the dots row,
 * the button row, the continue button, the pager row and the ViewPager. Both inflate overloads end
 * in bind. bind looks up each child by id in a fixed order and fails on the first one that is
 * absent, so a binding exists only when all five views are found.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Typed references to the views of welcome_layout.
 */
public final class WelcomeLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutBannerDots;

    @NonNull
    public final LinearLayout llBtn;

    @NonNull
    public final Button btnContinue;

    @NonNull
    public final LinearLayout pagerLl;

    @NonNull
    public final ViewPager vpBanner;

    private WelcomeLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutBannerDots, @NonNull LinearLayout llBtn, @NonNull Button btnContinue, @NonNull LinearLayout pagerLl, @NonNull ViewPager vpBanner) {
        this.rootView = rootView;
        this.layoutBannerDots = layoutBannerDots;
        this.llBtn = llBtn;
        this.btnContinue = btnContinue;
        this.pagerLl = pagerLl;
        this.vpBanner = vpBanner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached even when attaching, so the addView below does the attach.
        // If attachToParent is true with a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.welcome_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path; only finding all
        // five children reaches the return inside it. Example: if vp_banner is absent, the first
        // four lookups succeed, id holds R.id.vp_banner, and the exception names that id.
        missingId: {
            id = R.id.layoutBannerDots;
            LinearLayout layoutBannerDots = ViewBindings.findChildViewById(rootView, id);
            if (layoutBannerDots == null) {
                break missingId;
            }

            id = R.id.ll_btn;
            LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
            if (llBtn == null) {
                break missingId;
            }

            id = R.id.btn_continue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.pager_ll;
            LinearLayout pagerLl = ViewBindings.findChildViewById(rootView, id);
            if (pagerLl == null) {
                break missingId;
            }

            id = R.id.vp_banner;
            ViewPager vpBanner = ViewBindings.findChildViewById(rootView, id);
            if (vpBanner == null) {
                break missingId;
            }

            // The root itself is cast, so a root that is not a LinearLayout throws
            // ClassCastException here.
            return new WelcomeLayoutBinding((LinearLayout) rootView, layoutBannerDots, llBtn, btnContinue, pagerLl, vpBanner);
        }
        // getResourceName gives the id's full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
