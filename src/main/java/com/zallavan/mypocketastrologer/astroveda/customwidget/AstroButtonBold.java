/*
 * Button whose text always uses the bundled bold Noto Sans asset font. Every setTypeface call,
 * including one made during inflation, is redirected to that asset.
 */
package com.zallavan.mypocketastrologer.astroveda.customwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class AstroButtonBold
        extends AppCompatButton {
    public AstroButtonBold(Context context) {
        super(context);
    }

    public AstroButtonBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AstroButtonBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The argument is ignored, so even setTypeface(null) ends with the asset font; createFromAsset
     * runs again on each call.
     */
    public void setTypeface(Typeface typeface) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/notosans-bold.ttf"));
    }
}
