/*
 * Editable text field that always renders with the bundled bold Noto Sans asset. The override
 * swaps out any typeface set by callers or the layout.
 */
package com.zallavan.mypocketastrologer.astroveda.customwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AstroEditTextMedium
        extends AppCompatEditText {
    public AstroEditTextMedium(Context context) {
        super(context);
    }

    public AstroEditTextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AstroEditTextMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The argument never reaches the superclass; each call reads fonts/notosans-bold.ttf through
     * createFromAsset instead.
     */
    public void setTypeface(Typeface typeface) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/notosans-bold.ttf"));
    }
}
