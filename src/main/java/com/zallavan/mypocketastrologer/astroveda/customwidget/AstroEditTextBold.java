/*
 * Editable text field locked to the bundled bold Noto Sans asset. The three constructors only pass
 * through, so the font comes solely from the setTypeface override.
 */
package com.zallavan.mypocketastrologer.astroveda.customwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AstroEditTextBold
        extends AppCompatEditText {
    public AstroEditTextBold(Context context) {
        super(context);
    }

    public AstroEditTextBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AstroEditTextBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parameter is discarded, so null or any other face still ends as the bold asset, loaded
     * again on each call.
     */
    public void setTypeface(Typeface typeface) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/notosans-bold.ttf"));
    }
}
