/*
 * Connects FeedbackFragment to its inflated layout. The constructor looks up the feedback field
 * and back button by id, stores them on the fragment, and wires the back and send buttons to
 * goBack and sendFeedback through debouncing listeners. unbind reverses this once, clearing the
 * fragment's view fields and both listeners.
 */
package com.zallavan.mypocketastrologer.astroveda.feedback.views;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextLight;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;

    private View backView;

    private View sendView;

    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the id is missing from the layout; the description string
        // only labels that error.
        target.edtFeedback = Utils.findRequiredViewAsType(source, R.id.edtFeedback, "field 'edtFeedback'", AstroEditTextLight.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'goBack'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        backView = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so a
        // fast double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSend, "method 'sendFeedback'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendFeedback();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackFragment target = this.target;
        // target doubles as the bound marker; nulling it first makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtFeedback = null;
        target.back = null;

        backView.setOnClickListener(null);
        backView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
