/*
 * Text label fixed to the bundled regular Noto Sans asset. Any typeface a caller or the layout
 * applies is replaced by that asset file.
 */
package com.zallavan.mypocketastrologer.astroveda.customwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AstroTextViewLight
        extends AppCompatTextView {
    public AstroTextViewLight(Context context) {
        super(context);
    }

    public AstroTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AstroTextViewLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores the argument entirely and installs fonts/notosans-regular.ttf, fetched through
     * createFromAsset each time this runs.
     */
    public void setTypeface(Typeface typeface) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/notosans-regular.ttf"));
    }
}
