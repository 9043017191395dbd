/*
 * Text label locked to the bundled regular Noto Sans asset. Typefaces set by code or by the layout
 * are swapped for that file.
 */
package com.zallavan.mypocketastrologer.astroveda.customwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AstroTextViewThin
        extends AppCompatTextView {
    public AstroTextViewThin(Context context) {
        super(context);
    }

    public AstroTextViewThin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AstroTextViewThin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parameter is unused; fonts/notosans-regular.ttf is read through createFromAsset on every
     * call and given to the superclass.
     */
    public void setTypeface(Typeface typeface) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/notosans-regular.ttf"));
    }
}
