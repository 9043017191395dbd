/*
 * Connects QuoteFragment to its inflated view. The constructor assigns tvQuote and tvAuthor and
 * routes clicks on the back, share and promotion views to gotoMain, share and gotoAstroPod. It
 * keeps each clicked view so that unbind can remove the listeners and clear the fragment's fields.
 * Because unbind nulls tvQuote and tvAuthor, late network callbacks in the fragment can tell that
 * the view is gone.
 */
package com.zallavan.mypocketastrologer.astroveda.quote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;

public class QuoteFragment_ViewBinding implements Unbinder {
    private QuoteFragment target;
    private View backView;
    private View shareView;
    private View astroPodView;

    /**
     * source is the root view passed to ButterKnife.bind; each id looked up here must exist in it,
     * or the lookup throws.
     */
    public QuoteFragment_ViewBinding(final QuoteFragment target, View source) {
        this.target = target;

        View view;
        // The view must also be of the stated widget class, or findRequiredViewAsType throws.
        target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tvQuote, "field 'tvQuote'", AstroTextViewLight.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", AstroTextViewMedium.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'gotoMain'");
        backView = view;
        // Each listener is debounced and ignores clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoMain();
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'share'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_ads, "method 'gotoAstroPod'");
        astroPodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoAstroPod();
            }
        });
    }

    @Override
    public void unbind() {
        QuoteFragment target = this.target;
        // Clearing target first makes any second call fail here, before it touches fields already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQuote = null;
        target.tvAuthor = null;

        // Removing the listeners drops the views' references to the fragment.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        astroPodView.setOnClickListener(null);
        astroPodView = null;
    }
}
