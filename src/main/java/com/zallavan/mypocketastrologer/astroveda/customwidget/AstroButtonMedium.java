/*
 * Button that always draws its text with the bundled regular Noto Sans asset. Any typeface a
 * caller or the layout supplies is replaced by that file.
 */
package com.zallavan.mypocketastrologer.astroveda.customwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class AstroButtonMedium
        extends AppCompatButton {
    public AstroButtonMedium(Context context) {
        super(context);
    }

    public AstroButtonMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AstroButtonMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The incoming typeface is never used; every call loads fonts/notosans-regular.ttf through
     * createFromAsset and passes it up.
     */
    public void setTypeface(Typeface typeface) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/notosans-regular.ttf"));
    }
}
