/*
 * Hides a floating action button while nested content scrolls toward its end and shows it again
 * when scrolling back. CoordinatorLayout first asks onStartNestedScroll, which accepts vertical
 * scrolls, then passes each consumed scroll distance to onNestedScroll.
 */
package com.zallavan.mypocketastrologer.astroveda.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    /**
     * The (Context, AttributeSet) signature lets CoordinatorLayout create this behavior from a
     * layout_behavior attribute in XML.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed means the target scrolled toward the end of its content; for
        // example, 12 hides the button, -12 shows it, and 0 changes nothing.
        if (dyConsumed > 0) {
            if (child.getVisibility() == View.VISIBLE) {
                child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        super.onHidden(fab);
                        // The button is left INVISIBLE rather than GONE because CoordinatorLayout
                        // skips GONE children when it dispatches nested scrolls, and then a later
                        // scroll back could not show it again.
                        child.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onShown(FloatingActionButton fab) {
                        super.onShown(fab);
                    }
                });
            }
        } else if (dyConsumed < 0) {
            // Only acts when not already VISIBLE, so repeated scroll events do not call show again.
            if (child.getVisibility() != View.VISIBLE) {
                child.show();
            }
        }
    }
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                 View directTargetChild, View target, int axes) {
        // Returning true for the vertical axis is what makes CoordinatorLayout send onNestedScroll
        // calls to this behavior.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
                        axes);
    }
}
