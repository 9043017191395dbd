/*
 * Text label whose font is always the bundled bold Noto Sans asset. The three constructors only
 * pass through, so the font comes solely from the setTypeface override.
 */
package com.zallavan.mypocketastrologer.astroveda.customwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AstroTextViewBold
        extends AppCompatTextView {
    public AstroTextViewBold(Context context) {
        super(context);
    }

    public AstroTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AstroTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The passed typeface, null included, is replaced by the bold asset, which createFromAsset
     * loads again on every call.
     */
    public void setTypeface(Typeface typeface) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/notosans-bold.ttf"));
    }
}
