/*
 * Connects WhatToaskPopUp to its layout. The constructor fills question_lv and routes
 * cancel-button clicks to onCancel, and unbind undoes both.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class WhatToaskPopUp_ViewBinding implements Unbinder {
    private WhatToaskPopUp target;
    private View cancelView;

    public WhatToaskPopUp_ViewBinding(final WhatToaskPopUp target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of another type, instead of leaving the field null.
        target.question_lv = Utils.findRequiredViewAsType(source, R.id.question_lv, "field 'question_lv'", ExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
        cancelView = view;
        // The debouncing listener ignores clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        WhatToaskPopUp target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.question_lv = null;

        // Removing the listener drops the button's reference to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
