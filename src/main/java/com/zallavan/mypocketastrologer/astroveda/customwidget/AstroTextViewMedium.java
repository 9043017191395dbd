/*
 * Text label that always shows the bundled bold Noto Sans asset. The three constructors only pass
 * through, so the font comes solely from the setTypeface override.
 */
package com.zallavan.mypocketastrologer.astroveda.customwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AstroTextViewMedium
        extends AppCompatTextView {
    public AstroTextViewMedium(Context context) {
        super(context);
    }

    public AstroTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AstroTextViewMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any requested face is dropped; the bold asset is loaded with createFromAsset and set on each
     * call.
     */
    public void setTypeface(Typeface typeface) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/notosans-bold.ttf"));
    }
}
