/*
 * Connects LuckyNumberFragment to its inflated layout: it looks up the ask and back views, stores
 * the ask button in the fragment, and routes their clicks to onAskClicked and gotoMain. unbind
 * reverses all of this.
 */
package com.zallavan.mypocketastrologer.astroveda.comingsoon;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class LuckyNumberFragment_ViewBinding implements Unbinder {
    private LuckyNumberFragment target;

    private View btnAskView;
    private View backView;

    public LuckyNumberFragment_ViewBinding(final LuckyNumberFragment fragment, View source) {
        this.target = fragment;

        View view;
        // findRequiredView fails with an exception naming the field and the method if the layout
        // lacks this id.
        view = Utils.findRequiredView(source, R.id.btnAsk, "field 'btnAsk' and method 'onAskClicked'");
        fragment.btnAsk = Utils.castView(view, R.id.btnAsk, "field 'btnAsk'", Button.class);
        btnAskView = view;
        // DebouncingOnClickListener drops clicks that arrive right after another, so a double tap
        // doesn't start two purchases.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onAskClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'gotoMain'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.gotoMain();
            }
        });
    }

    @Override
    public void unbind() {
        LuckyNumberFragment fragment = this.target;
        // Clearing target makes a second unbind call throw instead of detaching the listeners
        // twice.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            fragment.btnAsk = null;

            this.btnAskView.setOnClickListener(null);
            this.btnAskView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
