/*
 * Editable text field whose font is always the bundled regular Noto Sans asset. The three
 * constructors only pass through, so the font comes solely from the setTypeface override.
 */
package com.zallavan.mypocketastrologer.astroveda.customwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AstroEditTextLight
        extends AppCompatEditText {
    public AstroEditTextLight(Context context) {
        super(context);
    }

    public AstroEditTextLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AstroEditTextLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whatever face is passed, this loads fonts/notosans-regular.ttf via createFromAsset and hands
     * that to the superclass instead.
     */
    public void setTypeface(Typeface typeface) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/notosans-regular.ttf"));
    }
}
