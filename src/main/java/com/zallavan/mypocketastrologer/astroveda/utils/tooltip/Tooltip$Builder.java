/*
 * Holds tooltip settings with default style, layout, timing and flag values, and gives each
 * builder a sequential id. Setters such as withCallback check the locked flag first and return the
 * builder so calls can be chained.
 */
package com.zallavan.mypocketastrologer.astroveda.utils.tooltip;

import com.zallavan.mypocketastrologer.astroveda.R;

import callbacks.TooltipCallback;

public final class Tooltip$Builder {
    /**
     * This counter is shared by all builders, so ids run 0, 1, 2 in the order the builders are
     * created.
     */
    private static int instanceCount = 0;

    int id;                                                 // unique identifier
    int defaultStyleAttr = R.attr.ttlm_defaultStyle;
    int style = R.style.ToolTipLayoutDefaultStyle;          // style id
    int margin = 0;
    int padding = 0;
    long enterDelay = 0;
    long exitDelay = 0;
    long duration = 200;
    int layoutId = R.layout.tooltip_textview;
    int gravity = -1;
    boolean cancelable = true;
    boolean clickToHide = true;
    TooltipCallback callback;
    boolean locked;

    public Tooltip$Builder() {
        super();
        id = instanceCount++;
    }

    private void checkNotLocked() {
        // Once locked is true, any setter guarded by this check throws instead of changing the
        // builder.
        if (locked) throw new IllegalStateException("Builder cannot be modified");
    }

    public Tooltip$Builder withCallback(TooltipCallback callback) {
        checkNotLocked();
        this.callback = callback;
        return this;
    }
}
