/*
 * An ImageView that draws a TooltipOverlayDrawable and reads a layout margin from a style. Every
 * constructor leads into the three-argument one, which applies the style once.
 */
package com.zallavan.mypocketastrologer.astroveda.utils.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zallavan.mypocketastrologer.astroveda.R;

import styleables.TooltipStyleables;

public class TooltipOverlay extends ImageView {
    private int layoutMargins;

    public TooltipOverlay(Context context) {
        this(context, null);
    }

    public TooltipOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.ToolTipOverlayDefaultStyle);
    }

    public TooltipOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Styled from defStyle, or from ToolTipOverlayDefaultStyle when no style is given.
        applyStyle(context, defStyle != 0 ? defStyle : R.style.ToolTipOverlayDefaultStyle);
    }

    /**
     * The drawable and the margin both come from the same style resource, so changing resId
     * changes both.
     */
    private void applyStyle(Context context, int resId) {
        setImageDrawable(new TooltipOverlayDrawable(context, resId));
        TypedArray a = context.getTheme().obtainStyledAttributes(resId, TooltipStyleables.TooltipOverlay);

        // Index 0 of TooltipStyleables.TooltipOverlay is read as a pixel size, and a style without
        // that attribute gives 0.
        layoutMargins = a.getDimensionPixelSize(0, 0);
        // recycle hands the TypedArray back, so it must come after the last read.
        a.recycle();
    }

    /**
     * The margin is read once from the style when the view is constructed.
     */
    public int getLayoutMargins() {
        return layoutMargins;
    }
}
