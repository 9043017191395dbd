/*
 * Fills DashboardFragment's pager field from the inflated view and clears it on unbind. unbind may
 * run only once.
 */
package com.zallavan.mypocketastrologer.astroveda.dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.CustomViewPager;

public class DashboardFragment_ViewBinding
        implements Unbinder {
    private DashboardFragment fragment;

    public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
        this.fragment = target;
        // Throws if R.id.pager is absent or not a CustomViewPager.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomViewPager.class);
    }

    public void unbind() {
        DashboardFragment boundFragment = this.fragment;
        // A repeated unbind finds the fragment already cleared and throws.
        if (boundFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        // Clears the field so the fragment no longer holds the destroyed view.
        boundFragment.pager = null;
    }
}
