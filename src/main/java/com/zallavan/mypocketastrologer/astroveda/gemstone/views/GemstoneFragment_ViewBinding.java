/*
 * Connects GemstoneFragment to its layout. The constructor looks up the zodiac texts, gemstone
 * image, price text and ask button by id and assigns them to the fragment's fields. It wires the
 * ask button to askGuru and the back button to gotoMain through debouncing listeners. unbind
 * undoes this once, nulling the five view fields and both listeners; a second call throws
 * IllegalStateException.
 */
package com.zallavan.mypocketastrologer.astroveda.gemstone.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;

public class GemstoneFragment_ViewBinding implements Unbinder {
    private GemstoneFragment target;

    private View askView;

    private View backView;

    public GemstoneFragment_ViewBinding(final GemstoneFragment target, View source) {
        this.target = target;

        View view;
        target.tvZodiac = Utils.findRequiredViewAsType(source, R.id.tvZodiac, "field 'tvZodiac'", AstroTextViewMedium.class);
        target.tvZodiacDescription = Utils.findRequiredViewAsType(source, R.id.tvZodiacDescription, "field 'tvZodiacDescription'", AstroTextViewLight.class);
        target.imgGemstone = Utils.findRequiredViewAsType(source, R.id.imgGemstone, "field 'imgGemstone'", ImageView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", AstroTextViewLight.class);
        // One lookup serves both the btnAsk field and its click listener; castView requires the
        // view to be a Button.
        view = Utils.findRequiredView(source, R.id.btn_ask, "field 'btnAsk' and method 'askGuru'");
        target.btnAsk = Utils.castView(view, R.id.btn_ask, "field 'btnAsk'", Button.class);
        askView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.askGuru();
            }
        });
        // The back view is needed only for its click, so no fragment field is assigned, but the id
        // must still exist in the layout.
        view = Utils.findRequiredView(source, R.id.back, "method 'gotoMain'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoMain();
            }
        });
    }

    @Override
    public void unbind() {
        GemstoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.tvZodiac = null;
        target.tvZodiacDescription = null;
        target.imgGemstone = null;
        target.tv_price = null;
        target.btnAsk = null;

        // Removing the listeners drops the views' references to the fragment.
        askView.setOnClickListener(null);
        askView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
