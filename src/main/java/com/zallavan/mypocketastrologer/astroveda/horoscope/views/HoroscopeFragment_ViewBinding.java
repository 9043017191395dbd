/*
 * Finds HoroscopeFragment's views in the inflated layout, assigns them to the fragment's fields
 * and wires click listeners to its handler methods. The constructor keeps the five clickable views
 * so that unbind can remove their listeners later. unbind clears the fragment fields and the
 * listeners, and it may run only once.
 */
package com.zallavan.mypocketastrologer.astroveda.horoscope.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroButtonMedium;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;

import de.hdodenhof.circleimageview.CircleImageView;

public class HoroscopeFragment_ViewBinding implements Unbinder {
    private HoroscopeFragment target;

    private View viewBtnAsk;
    private View viewBtnTip;
    private View viewImgAds;
    private View viewBack;
    private View viewShare;

    /**
     * Every lookup is required, so binding fails if the layout lacks any of these ids or if a view
     * has the wrong type. The description string only names the field or method in that failure
     * message.
     */
    public HoroscopeFragment_ViewBinding(final HoroscopeFragment target, View source) {
        this.target = target;

        View view;
        target.tvZodiac = Utils.findRequiredViewAsType(source, R.id.tvZodiac, "field 'tvZodiac'", AstroTextViewMedium.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AstroTextViewLight.class);
        target.imgZodiac = Utils.findRequiredViewAsType(source, R.id.imgZodiac, "field 'imgZodiac'", CircleImageView.class);
        // btnAsk and btnTip are looked up once and then cast, because the same view serves both as
        // a field and as a click target.
        view = Utils.findRequiredView(source, R.id.btnAsk, "field 'btnAsk' and method 'gotoAskQuery'");
        target.btnAsk = Utils.castView(view, R.id.btnAsk, "field 'btnAsk'", AstroButtonMedium.class);
        viewBtnAsk = view;
        // DebouncingOnClickListener ignores further clicks that arrive before a click already in
        // progress has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoAskQuery();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTip, "field 'btnTip' and method 'donateToGurubtn'");
        target.btnTip = Utils.castView(view, R.id.btnTip, "field 'btnTip'", AstroButtonMedium.class);
        viewBtnTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.donateToGurubtn();
            }
        });
        target.ll_donate = Utils.findRequiredViewAsType(source, R.id.ll_donate, "field 'll_donate'", LinearLayout.class);
        // img_ads, back and share are only click targets, so no fragment fields are assigned for
        // them.
        view = Utils.findRequiredView(source, R.id.img_ads, "method 'gotoAstroPod'");
        viewImgAds = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoAstroPod();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'gotoMain'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoMain();
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'share'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        HoroscopeFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvZodiac = null;
        target.tvDescription = null;
        target.imgZodiac = null;
        target.btnAsk = null;
        target.btnTip = null;
        target.ll_donate = null;

        // Each listener is removed before its reference is dropped, so the view no longer holds a
        // path back to the fragment.
        viewBtnAsk.setOnClickListener(null);
        viewBtnAsk = null;
        viewBtnTip.setOnClickListener(null);
        viewBtnTip = null;
        viewImgAds.setOnClickListener(null);
        viewImgAds = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
